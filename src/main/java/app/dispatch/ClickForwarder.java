/*
 * Sends a view click to one of two static t1_2 handlers, chosen by mode, along with the stored
 * target.
 */
package app.dispatch;

import android.view.View;

import yads.t1_2;

public final class ClickForwarder implements View.OnClickListener {

    public final int mode;
    public final t1_2 target;

    public ClickForwarder(t1_2 target, int mode) { this.mode = mode; this.target = target; }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: t1_2.a(target, view); break;
            default: t1_2.b(target, view); break;
        }
    }
}
