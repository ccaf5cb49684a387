/*
 * Defers a call that hands a stored na0 request to an al callback; the kind picks between its c
 * and d methods.
 */
package app.dispatch;

import yads.al;
import yads.na0;

public final class TaggedCallRunnable
        implements
            Runnable
{
    public final int kind;
    public final al callback;
    public final na0 request;

    public TaggedCallRunnable(final al callback, final na0 request, final int kind)
    {
        this.kind = kind;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void run()
    {
        final int kind = this.kind;
        // Only kind 0 calls c; every other kind, for example 1, calls d.
        switch (kind)
        {
            default: {
                this.callback.d(this.request);
                return;
            }
            case 0: {
                this.callback.c(this.request);
                return;
            }
        }
    }
}
