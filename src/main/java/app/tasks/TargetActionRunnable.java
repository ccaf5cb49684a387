/*
 * Runs one of three static methods of d8_2 on the stored target. Kind 0 calls d, kind 1 calls b,
 * and any other kind, negatives included, calls a.
 */
package app.tasks;

import com.inmobi.media.d8_2;

public final class TargetActionRunnable implements Runnable
{
    public final d8_2 target;
    public final int kind;
    
    public TargetActionRunnable(final d8_2 target, final int kind)
    {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void run()
    {
        switch (this.kind)
        {
            default:
                d8_2.a(this.target);
                break;
            case 0:
                d8_2.d(this.target);
                break;
            case 1:
                d8_2.b(this.target);
                break;
        }
    }
}
