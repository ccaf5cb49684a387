/*
 * Defers one call that carries a target, an argument and two long values, passed on in the order
 * they were given; the kind chooses which of six calls run makes. The names timeMillis and
 * durationMillis label the slots only, since each callee receives the values by position.
 */
package app.dispatch;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.my.tracker.obfuscated.b3_2;
import com.my.tracker.obfuscated.i2_2;

import yads.aj3;
import yads.al;

public final class TaggedEventRunnable
        implements
            Runnable
{
    public final int kind;
    public final Object target;
    public final Object argument;
    public final long timeMillis;
    public final long durationMillis;

    public TaggedEventRunnable(final Object target, final Object argument, final int kind, final long timeMillis, final long durationMillis)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.timeMillis = timeMillis;
        this.durationMillis = durationMillis;
    }

    @Override
    public final void run()
    {
        final int kind = this.kind;
        // The default is listed second but still catches every kind not matched below, so kinds 5
        // and up and negative kinds call i2_2.j with a b3_2 argument.
        switch (kind)
        {
            case 4: {
                i2_2.f((i2_2)this.target, (Boolean)this.argument, this.timeMillis, this.durationMillis);
                return;
            }
            default: {
                i2_2.j((i2_2)this.target, (b3_2)this.argument, this.timeMillis, this.durationMillis);
                return;
            }
            case 0: {
                // Kinds 0 and 1 copy the longs to locals before the call; both pass a String
                // argument to b, on an aj3 target or an al target.
                final long timeMillis = this.timeMillis;
                final long durationMillis = this.durationMillis;
                ((aj3)this.target).b((String)this.argument, timeMillis, durationMillis);
                return;
            }
            case 1: {
                final long timeMillis2 = this.timeMillis;
                final long durationMillis2 = this.durationMillis;
                ((al)this.target).b((String)this.argument, timeMillis2, durationMillis2);
                return;
            }
            case 3: {
                // Kinds 3 and 2 pass a String and both longs to the static helpers of the video
                // and audio dispatchers.
                VideoRendererEventListener.EventDispatcher.a((VideoRendererEventListener.EventDispatcher)this.target, (String)this.argument, this.timeMillis, this.durationMillis);
                return;
            }
            case 2: {
                AudioRendererEventListener.EventDispatcher.k((AudioRendererEventListener.EventDispatcher)this.target, (String)this.argument, this.timeMillis, this.durationMillis);
                return;
            }
        }
    }
}
