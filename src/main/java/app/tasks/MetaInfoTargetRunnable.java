/*
 * Defers a call on a T1_2 target. Run passes the target and the stored AdMetaInfo to T1_2.z when
 * kind is 0 and to T1_2.x for every other kind.
 */
package app.tasks;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.T1_2;

public final class MetaInfoTargetRunnable implements Runnable
{
    public final T1_2 target;
    public final AdMetaInfo metaInfo;
    public final int kind;
    
    public MetaInfoTargetRunnable(final T1_2 target, final AdMetaInfo metaInfo, final int kind)
    {
        this.kind = kind;
        this.target = target;
        this.metaInfo = metaInfo;
    }
    
    @Override
    public final void run()
    {
        switch (this.kind) {
            default:
                T1_2.x(this.target, this.metaInfo);
                break;
            case 0:
                T1_2.z(this.target, this.metaInfo);
                break;
        }
    }
}
