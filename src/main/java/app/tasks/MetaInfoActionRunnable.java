/*
 * Delivers the stored AdMetaInfo, together with its f9_2 target, to f9_2.y when kind is 0 and to
 * f9_2.B for any other kind. The call can be handed to an executor or handler as a Runnable and
 * run later.
 */
package app.tasks;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.f9_2;

public final class MetaInfoActionRunnable implements Runnable
{
    public final f9_2 target;
    public final AdMetaInfo metaInfo;
    public final int kind;
    
    public MetaInfoActionRunnable(final f9_2 target, final AdMetaInfo metaInfo, final int kind)
    {
        this.kind = kind;
        this.target = target;
        this.metaInfo = metaInfo;
    }
    
    @Override
    public final void run()
    {
        switch (this.kind)
        {
            default:
                f9_2.B(this.target, this.metaInfo);
                break;
            case 0:
                f9_2.y(this.target, this.metaInfo);
                break;
        }
    }
}
