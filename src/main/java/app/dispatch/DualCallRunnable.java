/*
 * Runs ns.a or ns.b with the stored ns source and g9_2 argument, chosen by mode. Any nonzero mode
 * selects ns.b.
 */
package app.dispatch;

import yads.g9_2;
import yads.ns;

public final class DualCallRunnable implements Runnable {

    public final int mode;
    public final ns source;
    public final g9_2 argument;

    public DualCallRunnable(ns source, g9_2 argument, int mode) { this.mode = mode; this.source = source; this.argument = argument; }

    @Override
    public void run() {
        switch (mode) {
            case 0: ns.a(source, argument); break;
            default: ns.b(source, argument); break;
        }
    }
}
