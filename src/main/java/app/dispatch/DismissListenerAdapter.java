/*
 * Routes a dialog dismissal to one of two static handlers, selected by mode. The handler receives
 * both the stored target and the dismissed dialog.
 */
package app.dispatch;

import android.content.DialogInterface;

import yads.ci0;

public final class DismissListenerAdapter implements DialogInterface.OnDismissListener {

    public final int mode;
    public final Object target;

    public DismissListenerAdapter(Object target, int mode) { this.mode = mode; this.target = target; }

    @Override
    public void onDismiss(DialogInterface arg0) {
        switch (mode) {
            // The target must be a ci0 here. Every other mode expects the presenter type below,
            // and a mismatch throws ClassCastException on dismiss.
            case 0: ci0.a((ci0) target, arg0); break;
            default: com.vungle.ads.internal.presenter.f.b((com.vungle.ads.internal.presenter.f) target, arg0); break;
        }
    }
}
