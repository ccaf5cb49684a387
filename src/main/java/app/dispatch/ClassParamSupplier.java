/*
 * Supplies a value from de0 on demand, using a stored target and m30 argument chosen by mode.
 */
package app.dispatch;

import yads.de0;
import yads.m30;
import yads.w43;

public final class ClassParamSupplier implements w43 {

    public final int mode;
    public final Object target;
    public final m30 argument;

    public ClassParamSupplier(Object target, m30 argument, int mode) { this.mode = mode; this.target = target; this.argument = argument; }

    @Override
    public Object get() {
        switch (mode) {
            case 0: return de0.c((Class) target, argument);
            case 1: return de0.b((Class) target, argument);
            case 2: return de0.a((Class) target, argument);
            // Modes above 2 treat the target as a de0 instance instead of a Class.
            default: return ((de0) target).a(argument);
        }
    }
}
