/*
 * Carries a result to one of four methods on an mk0 callback when run, so the call can be deferred
 * or posted elsewhere; the kind picks the method.
 */
package app.dispatch;

import yads.mk0;
import yads.nk0;

public final class ResultDispatchRunnable
        implements
            Runnable
{
    public final int kind;
    public final mk0 callback;
    public final nk0 result;

    public ResultDispatchRunnable(final mk0 callback, final nk0 result, final int kind)
    {
        this.kind = kind;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run()
    {
        final int kind = this.kind;
        // Kind 0 calls d, 1 calls a and 2 calls b; every other value, such as 3 or -1, calls c.
        switch (kind)
        {
            case 0: {
                this.callback.d(this.result);
                return;
            }
            case 1: {
                this.callback.a(this.result);
                return;
            }
            case 2: {
                this.callback.b(this.result);
                return;
            }
            default: {
                this.callback.c(this.result);
                return;
            }
        }
    }
}
