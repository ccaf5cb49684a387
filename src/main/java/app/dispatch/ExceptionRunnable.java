/*
 * Defers handing a stored exception to a callback, so the report can run later or on another
 * thread; run uses the kind fixed at construction to pick which of the callback's two methods gets
 * the error.
 */
package app.dispatch;

import yads.al;

public final class ExceptionRunnable
        implements
            Runnable
{
    public final int kind;
    public final al callback;
    public final Exception error;

    public ExceptionRunnable(final al callback, final Exception error, final int kind)
    {
        this.kind = kind;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run()
    {
        final int kind = this.kind;
        // Only kind 0 goes to d; any other value, negatives included, falls to the default and
        // calls c.
        switch (kind)
        {
            default: {
                this.callback.c(this.error);
                return;
            }
            case 0: {
                this.callback.d(this.error);
                return;
            }
        }
    }
}
