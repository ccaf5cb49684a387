/*
 * Forwards MediaCodec frame-rendered callbacks to the stored primary object, cast by mode. The
 * secondary object, the codec and both timestamps are passed through unchanged.
 */
package app.dispatch;

import android.media.MediaCodec;

import yads.ak1;
import yads.bk1;
import yads.c53;
import yads.oj;

public final class FrameRenderedListener implements MediaCodec.OnFrameRenderedListener {

    public final int mode;
    public final bk1 primary;
    public final ak1 secondary;

    public FrameRenderedListener(bk1 primary, ak1 secondary, int mode) { this.mode = mode; this.primary = primary; this.secondary = secondary; }

    @Override
    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long systemTimeNs) {
        switch (mode) {
            // The presentation time is in microseconds and the system time in nanoseconds; they
            // are handed on as received.
            case 0: ((c53) primary).a(secondary, codec, presentationTimeUs, systemTimeNs); break;
            // Any nonzero mode expects primary to be an oj.
            default: ((oj) primary).a(secondary, codec, presentationTimeUs, systemTimeNs); break;
        }
    }
}
