/*
 * Defers one call that takes two objects and a long; the kind chosen at construction decides which
 * of eight targets run calls and how first and second are cast. Two convenience constructors fix
 * the kind at 4 and 1, and the remaining one takes it explicitly.
 */
package app.dispatch;

import android.content.Context;
import android.view.Surface;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.inmobi.media.F5_2;
import com.ironsource.cb;
import com.my.tracker.ads.AdEvent;
import com.my.tracker.miniapps.MiniAppEvent;
import com.unity3d.mediation.LevelPlayAdError;

import yads.aj3;
import yads.jr0;
import yads.ou1;
import yads.pu1;

public final class TaggedRunnable
        implements
            Runnable
{
    public final int kind;
    public final Object first;
    public final Object second;
    public final long time;

    /**
     * Fixes the kind at 4 and puts the error in second, matching the cast in case 4.
     */
    public TaggedRunnable(final cb source, final long time, final LevelPlayAdError error)
    {
        this.kind = 4;
        this.first = source;
        this.time = time;
        this.second = error;
    }

    public TaggedRunnable(final Object first, final Object second, final long time, final int kind)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.time = time;
    }

    /**
     * Fixes the kind at 1, storing the ou1 in first and the pu1 in second for jr0.a.
     */
    public TaggedRunnable(final long time, final ou1 first, final pu1 second)
    {
        this.kind = 1;
        this.time = time;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run()
    {
        final int kind = this.kind;
        switch (kind)
        {
            // The default comes first yet only handles kinds not listed below, for example 7 or
            // -1, passing second as an AdEvent.
            default: {
                com.my.tracker.obfuscated.e0_2.J((com.my.tracker.obfuscated.e0_2)this.first, (AdEvent)this.second, this.time);
                return;
            }
            case 5: {
                com.my.tracker.obfuscated.e0_2.I((com.my.tracker.obfuscated.e0_2)this.first, (MiniAppEvent)this.second, this.time);
                return;
            }
            case 6: {
                com.my.tracker.obfuscated.e0_2.n((com.my.tracker.obfuscated.e0_2)this.first, (String)this.second, this.time);
                return;
            }
            case 4: {
                cb.r((cb)this.first, this.time, (LevelPlayAdError)this.second);
                return;
            }
            case 2: {
                com.inmobi.media.r_2.a((F5_2)this.first, (Context)this.second, this.time);
                return;
            }
            case 3: {
                // Kind 3 passes second uncast to the video dispatcher helper.
                VideoRendererEventListener.EventDispatcher.j((VideoRendererEventListener.EventDispatcher)this.first, this.second, this.time);
                return;
            }
            case 1: {
                // Kind 1 is the only case whose callee takes the long as its first parameter.
                jr0.a(this.time, (ou1)this.first, (pu1)this.second);
                return;
            }
            case 0: {
                ((aj3)this.first).a((Surface)this.second, this.time);
                return;
            }
        }
    }
}
