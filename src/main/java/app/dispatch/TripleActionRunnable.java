/*
 * Runs one of three static pk2 methods on the stored target. Mode 0 calls a, mode 1 calls c, and
 * any other mode calls b.
 */
package app.dispatch;

import yads.pk2;

public final class TripleActionRunnable implements Runnable {

    public final int mode;
    public final pk2 target;

    public TripleActionRunnable(pk2 target, int mode) { this.mode = mode; this.target = target; }

    @Override
    public void run() {
        switch (mode) {
            case 0: pk2.a(target); break;
            case 1: pk2.c(target); break;
            default: pk2.b(target); break;
        }
    }
}
