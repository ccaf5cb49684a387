/*
 * Runs one of three single-argument static methods of Ve on the stored target. Kind 0 calls Ve.b,
 * kind 1 calls Ve.a, and any other kind calls Ve.c.
 */
package app.tasks;

import com.inmobi.media.Ve;

public final class TripleActionRunnable implements Runnable
{
    public final Ve target;
    public final int kind;
    
    public TripleActionRunnable(final Ve ve, final int kind)
    {
        this.kind = kind;
        this.target = ve;
    }
    
    @Override
    public final void run()
    {
        switch (this.kind)
        {
            default:
                Ve.c(this.target);
                break;
            case 1:
                Ve.a(this.target);
                break;
            case 0:
                Ve.b(this.target);
                break;
        }
    }
}
