/*
 * Forwards each animation frame update to d1, together with the stored s8_2 target and view. The
 * animator is passed through unchanged. Kind 0 goes to d1.b, and any other kind goes to d1.a.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.view.View;

import com.inmobi.media.d1;
import com.inmobi.media.s8_2;

public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final s8_2 target;
    public final View view;

    public ViewAnimatorUpdateListener(s8_2 targets, View views, int kinds) {
        this.kind = kinds;
        this.target = targets;
        this.view = views;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                d1.b(this.target, this.view, animation);
                return;
            default:
                d1.a(this.target, this.view, animation);
                return;
        }
    }
}
