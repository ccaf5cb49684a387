/*
 * Delivers an event with an int index and a start and end long to one of three receivers, picked
 * by mode. The values are fixed at construction, so running the object again resends the same
 * event.
 */
package app.dispatch;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import yads.al;
import yads.dm;
import yads.em;

public final class TimedEventRunnable implements Runnable {

    public final int mode;
    public final Object target;
    public final int index;
    public final long start;
    public final long end;

    public TimedEventRunnable(Object target, int index, long start, long end, int mode) { this.mode = mode; this.target = target; this.index = index; this.start = start; this.end = end; }

    @Override
    public void run() {
        // The two longs are copied into locals so each branch passes the same pair.
        long s = start, e = end;
        switch (mode) {
            case 0: ((al) target).a(index, s, e); break;
            case 1: em.a((dm) target, index, s, e); break;
            // Any mode of 2 or above expects an AudioRendererEventListener.EventDispatcher target.
            default: AudioRendererEventListener.EventDispatcher.b((AudioRendererEventListener.EventDispatcher) target, index, s, e); break;
        }
    }
}
