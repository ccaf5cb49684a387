package app.dispatch;

import android.view.ViewTreeObserver;

import com.chartboost.sdk.impl.y7_2;
import com.inmobi.media.D3_2;
import com.yandex.div.core.view.OnPreDrawListeners;

import actions.ClickAction;

import yads.ov2;

/**
 * Returns a pre-draw decision from one of five handlers, selected by mode. Android draws the frame
 * when onPreDraw returns true and cancels it when it returns false.
 */
public final class PreDrawListenerAdapter implements ViewTreeObserver.OnPreDrawListener {

    public final int mode;
    public final Object target;

    public PreDrawListenerAdapter(Object target, int mode) { this.mode = mode; this.target = target; }

    @Override
    public boolean onPreDraw() {
        switch (mode) {
            case 0: return ov2.a((ov2) target);
            case 1: return D3_2.a((D3_2) target);
            case 2: return com.vungle.ads.internal.g.a((com.vungle.ads.internal.g) target);
            case 3: return y7_2.f((y7_2) target);
            // Any mode from 4 upward expects the target to be a ClickAction.
            default: return OnPreDrawListeners.a((ClickAction) target);
        }
    }
}
