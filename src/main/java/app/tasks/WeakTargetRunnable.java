/*
 * Defers a call on R0_2 that takes a U0_2 target and a WeakReference: kind 0 calls R0_2.b and any
 * other kind calls R0_2.a. The reference itself is passed on, not what it points to, so the callee
 * sees whatever it still refers to at run time.
 */
package app.tasks;

import com.inmobi.media.R0_2;
import com.inmobi.media.U0_2;

import java.lang.ref.WeakReference;

public final class WeakTargetRunnable implements Runnable
{
    public final WeakReference reference;
    public final U0_2 target;
    public final int kind;
    
    public WeakTargetRunnable(final U0_2 target, final WeakReference reference, final int kind)
    {
        this.kind = kind;
        this.target = target;
        this.reference = reference;
    }
    
    @Override
    public final void run()
    {
        switch (this.kind)
        {
            default:
                R0_2.a(this.target, this.reference);
                break;
            case 0:
                R0_2.b(this.target, this.reference);
                break;
        }
    }
}
