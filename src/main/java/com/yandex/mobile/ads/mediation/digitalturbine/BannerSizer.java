/*
 * Sets a banner container to a size given in dp: it converts both sides to pixels, centers the
 * container, makes those sizes the minimum and then forces a relayout.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;

import kotlin.math.MathKt;

public final class BannerSizer implements LayoutSizer {
    @Override
    public final void applySize(FrameLayout layout, int width, int height) {
        // If either side is zero or negative, the layout is left exactly as it was.
        if (width > 0 && height > 0) {
            Context ctx = layout.getContext();
            // Unit 1 is COMPLEX_UNIT_DIP; for example, a width of 320 at density 2.0 gives 640
            // pixels after rounding.
            int wPx = MathKt.roundToInt(TypedValue.applyDimension(1, (float) width, ctx.getResources().getDisplayMetrics()));
            int hPx = MathKt.roundToInt(TypedValue.applyDimension(1, (float) height, ctx.getResources().getDisplayMetrics()));
            android.widget.FrameLayout.LayoutParams fitLp = new android.widget.FrameLayout.LayoutParams(wPx, hPx);
            // 17 is Gravity.CENTER.
            fitLp.gravity = 17;
            layout.setLayoutParams(fitLp);
            layout.setMinimumWidth(wPx);
            layout.setMinimumHeight(hPx);
            layout.requestLayout();
            layout.invalidate();
        }
    }
}
