/*
 * Defers a call that hands a yc_2 payload to a U0_2 target. Run uses U0_2.c when kind is 0 and
 * U0_2.b for every other kind. The constructor takes the target before the payload.
 */
package app.tasks;

import com.inmobi.media.U0_2;
import com.inmobi.media.yc_2;

public final class PayloadTargetRunnable implements Runnable
{
    public final yc_2 payload;
    public final U0_2 target;
    public final int kind;
    
    public PayloadTargetRunnable(final U0_2 target, final yc_2 payload, final int kind)
    {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    
    @Override
    public final void run()
    {
        switch (this.kind)
        {
            default:
                U0_2.b(this.target, this.payload);
                break;
            case 0:
                U0_2.c(this.target, this.payload);
                break;
        }
    }
}
