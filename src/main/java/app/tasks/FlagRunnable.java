/*
 * Passes the stored boolean to one static handler chosen by kind: bf.b for kind 0 and
 * MintegralAdapter.i for any other kind.
 */
package app.tasks;

import com.inmobi.media.bf;
import com.ironsource.adapters.mintegral.MintegralAdapter;

public final class FlagRunnable implements Runnable
{
    public final boolean flag;
    public final int kind;
    
    /**
     * Both values are fixed at construction, so every call to run delivers the same flag.
     */
    public FlagRunnable(final boolean flag, final int kind)
    {
        this.kind = kind;
        this.flag = flag;
    }
    
    @Override
    public final void run()
    {
        switch (this.kind)
        {
            default:
                MintegralAdapter.i(this.flag);
                break;
            case 0:
                bf.b(this.flag);
                break;
        }
    }
}
