/*
 * Supplies a value from a stored target whose expected type depends on mode. get() casts the
 * target for that branch, so a mismatch shows up only when get() is called.
 */
package app.dispatch;

import yads.de0;
import yads.eo0;
import yads.ne0;
import yads.pn0;
import yads.qf1;
import yads.w43;
import yads.xd0;

public final class ObjectValueSupplier implements w43 {

    public final int mode;
    public final Object target;

    public ObjectValueSupplier(Object target, int mode) { this.mode = mode; this.target = target; }

    @Override
    public Object get() {
        switch (mode) {
            case 0: return de0.a((Class) target);
            case 1: return ((eo0) target).c();
            // Casts to xd0 first and then to qf1, so the target must pass both casts.
            case 2: return pn0.a((qf1) (xd0) target);
            default: return pn0.b((ne0) target);
        }
    }
}
