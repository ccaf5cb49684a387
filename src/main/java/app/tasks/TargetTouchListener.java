/*
 * Routes every touch on a view to one of four static e4_2 handlers picked by kind: 0 to b, 1 to c,
 * 2 to a, and anything else to d. It returns the handler's result, which Android treats as whether
 * the touch event was consumed.
 */
package app.tasks;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.e4_2;

public final class TargetTouchListener implements View.OnTouchListener {
    public final int kind;
    public final e4_2 target;

    public TargetTouchListener(e4_2 t, int k) {
        this.kind = k;
        this.target = t;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.kind) {
            case 0:
                return e4_2.b(this.target, v, event);
            case 1:
                return e4_2.c(this.target, v, event);
            case 2:
                return e4_2.a(this.target, v, event);
            default:
                return e4_2.d(this.target, v, event);
        }
    }
}
