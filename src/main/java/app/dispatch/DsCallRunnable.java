/*
 * Runs one of two static ds methods on the stored target and g9_2 argument, chosen by mode. Any
 * mode other than 0 picks ds.b.
 */
package app.dispatch;

import yads.ds;
import yads.g9_2;

public final class DsCallRunnable implements Runnable {

    public final int mode;
    public final ds target;
    public final g9_2 argument;

    public DsCallRunnable(ds target, g9_2 argument, int mode) { this.mode = mode; this.target = target; this.argument = argument; }

    @Override
    public void run() {
        switch (mode) {
            case 0: ds.a(target, argument); break;
            default: ds.b(target, argument); break;
        }
    }
}
