/*
 * Global layout listener that forwards each layout pass to one of two calls chosen by kind. Kind 0
 * calls CustomizableMediaView.b, and any other value calls AccessibilityListDelegate.a, each on
 * the stored target.
 */
package ui;

import android.view.ViewTreeObserver;

import com.monetization.ads.nativeads.CustomizableMediaView;
import com.yandex.div.core.view2.AccessibilityListDelegate;

public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    /**
     * The target must match the kind. An object of the wrong class makes onGlobalLayout throw
     * ClassCastException.
     */
    public ViewLayoutListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                CustomizableMediaView.b((CustomizableMediaView) this.target);
                return;
            default:
                AccessibilityListDelegate.a((AccessibilityListDelegate) this.target);
                return;
        }
    }
}
