/*
 * Forwards two callbacks to the static bw1.a overloads with the stored aw1 target. The untyped
 * callback casts its value to String, so a non-String value throws ClassCastException.
 */
package app.dispatch;

import yads.aw1;
import yads.bw1;
import yads.gm3;
import yads.rp2;
import yads.sp2;

public final class ConsumerForwarder implements sp2, rp2 {

    public final aw1 target;

    public ConsumerForwarder(aw1 target) { this.target = target; }

    @Override
    public void a(gm3 arg0) {
        bw1.a(target, arg0);
    }

    @Override
    public void a(Object arg0) {
        bw1.a(target, (String) arg0);
    }
}
