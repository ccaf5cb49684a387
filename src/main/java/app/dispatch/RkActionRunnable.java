/*
 * Runs one of three static rk2 methods on the stored target. Mode 0 calls b, mode 1 calls c, and
 * any other mode calls a.
 */
package app.dispatch;

import yads.rk2;

public final class RkActionRunnable implements Runnable {

    public final int mode;
    public final rk2 target;

    public RkActionRunnable(rk2 target, int mode) { this.mode = mode; this.target = target; }

    @Override
    public void run() {
        switch (mode) {
            case 0: rk2.b(target); break;
            case 1: rk2.c(target); break;
            default: rk2.a(target); break;
        }
    }
}
