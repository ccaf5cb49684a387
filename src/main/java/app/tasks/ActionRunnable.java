/*
 * Runs one of three static methods of f9_2 on the stored target, picked by kind: 0 calls C, 1
 * calls x, and every other value calls A.
 */
package app.tasks;

import com.inmobi.media.f9_2;

public final class ActionRunnable implements Runnable
{
    public final f9_2 target;
    public final int kind;
    
    public ActionRunnable(final f9_2 target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void run()
    {
        switch (this.kind)
        {
            default:
                f9_2.A(this.target);
                break;
            case 1:
                f9_2.x(this.target);
                break;
            case 0:
                f9_2.C(this.target);
                break;
        }
    }
}
