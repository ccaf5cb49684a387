/*
 * Runs one of three methods on a stored ck2, selected by mode. Modes above 1 all call f.
 */
package app.dispatch;

import yads.ck2;

public final class LifecycleActionRunnable implements Runnable {

    public final int mode;
    public final ck2 target;

    public LifecycleActionRunnable(ck2 target, int mode) { this.mode = mode; this.target = target; }

    @Override
    public void run() {
        switch (mode) {
            case 0: target.g(); break;
            case 1: target.e(); break;
            default: target.f(); break;
        }
    }
}
