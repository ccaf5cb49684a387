/*
 * Adapts an xm1 callback to py.a. The argument fixed at construction is added ahead of the two
 * values passed in.
 */
package app.dispatch;

import yads.ko;
import yads.py;
import yads.q63;
import yads.xm1;

public final class PairConsumer implements xm1 {

    public final py target;
    public final Object argument;

    public PairConsumer(py target, Object argument) { this.target = target; this.argument = argument; }

    @Override
    public void a(ko arg0, q63 arg1) {
        target.a(argument, arg0, arg1);
    }
}
