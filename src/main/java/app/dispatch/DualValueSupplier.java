/*
 * Supplies the result of nj.a or nj.b for a fixed int argument. Mode 0 picks nj.a, and every other
 * mode picks nj.b.
 */
package app.dispatch;

import yads.nj;
import yads.w43;

public final class DualValueSupplier implements w43 {

    public final int mode;
    public final int argument;

    public DualValueSupplier(int argument, int mode) { this.mode = mode; this.argument = argument; }

    @Override
    public Object get() {
        switch (mode) {
            case 0: return nj.a(argument);
            default: return nj.b(argument);
        }
    }
}
