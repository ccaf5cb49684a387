/*
 * Produces a value from a stored Context through one of four pn0 methods, picked by mode. The
 * Context is fixed when the supplier is built, so each get() call uses the same one.
 */
package app.dispatch;

import android.content.Context;

import yads.pn0;
import yads.w43;

public final class ContextValueSupplier implements w43 {

    public final int mode;
    public final Context context;

    public ContextValueSupplier(Context context, int mode) { this.mode = mode; this.context = context; }

    @Override
    public Object get() {
        switch (mode) {
            case 0: return pn0.a(context);
            case 1: return pn0.b(context);
            case 2: return pn0.c(context);
            default: return pn0.d(context);
        }
    }
}
