/*
 * Calls a or b on the stored np2 target. Mode 0 selects a, and every other mode selects b.
 */
package app.dispatch;

import yads.np2;

public final class TwoStepRunnable implements Runnable {

    public final int mode;
    public final np2 target;

    public TwoStepRunnable(np2 target, int mode) { this.mode = mode; this.target = target; }

    @Override
    public void run() {
        switch (mode) {
            case 0: target.a(); break;
            default: target.b(); break;
        }
    }
}
