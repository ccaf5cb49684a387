/*
 * Runs one of two actions on a stored ov2 target. Mode 0 goes through mv2, and any other mode goes
 * through ov2.b.
 */
package app.dispatch;

import yads.mv2;
import yads.ov2;

public final class DualActionRunnable implements Runnable {

    public final int mode;
    public final ov2 target;

    public DualActionRunnable(ov2 target, int mode) { this.mode = mode; this.target = target; }

    @Override
    public void run() {
        switch (mode) {
            case 0: mv2.a(target); break;
            default: ov2.b(target); break;
        }
    }
}
