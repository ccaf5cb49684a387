/*
 * Defers passing a stored na0 request to an aj3 task; kind 0 calls d and every other kind calls c.
 */
package app.dispatch;

import yads.aj3;
import yads.na0;

public final class TaggedTaskRunnable
        implements
            Runnable
{
    public final int kind;
    public final aj3 task;
    public final na0 request;

    public TaggedTaskRunnable(final aj3 task, final na0 request, final int kind)
    {
        this.kind = kind;
        this.task = task;
        this.request = request;
    }

    @Override
    public final void run()
    {
        final int kind = this.kind;
        // The default is written first, but Java matches case 0 regardless of the order of the
        // branches.
        switch (kind)
        {
            default: {
                this.task.c(this.request);
                return;
            }
            case 0: {
                this.task.d(this.request);
                return;
            }
        }
    }
}
