/*
 * Defers passing an InMobiAdRequestStatus to a Ve target. Run calls Ve.a with the target and
 * status when kind is 0, and Ve.b for every other kind. Both are fixed at construction.
 */
package app.tasks;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Ve;

public final class StatusTargetRunnable implements Runnable
{
    public final InMobiAdRequestStatus status;
    public final Ve target;
    public final int kind;
    
    public StatusTargetRunnable(final Ve ve, final InMobiAdRequestStatus status, final int kind)
    {
        this.kind = kind;
        this.target = ve;
        this.status = status;
    }
    
    @Override
    public final void run()
    {
        switch (this.kind) {
            default:
                Ve.b(this.target, this.status);
                break;
            case 0:
                Ve.a(this.target, this.status);
                break;
        }
    }
}
