/*
 * Runs a static method of Ub_2 on the stored target when executed: Ub_2.a for kind 0 and Ub_2.b
 * for any other kind.
 */
package app.tasks;

import com.inmobi.media.Ub_2;

public final class SingleTargetRunnable implements Runnable
{
    public final Ub_2 target;
    public final int kind;
    
    public SingleTargetRunnable(final Ub_2 target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void run()
    {
        switch (this.kind)
        {
            default:
                Ub_2.b(this.target);
                break;
            case 0:
                Ub_2.a(this.target);
                break;
        }
    }
}
