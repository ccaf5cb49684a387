/*
 * A Runnable whose taskId picks one of nine actions to run on target with startTime. For id 0 it
 * runs a one-second loop on a HomeViewModel. Each pass recomputes the remaining time from
 * remainingMillis and the wall clock and writes an hh : mm : ss string to timerText. It also flags
 * a reminder, posts an event near zero, and starts InitialLoadJob on the IO dispatcher once the
 * time is negative. The loop keeps going while cancelFlag is true, so clearing that flag stops it
 * within about a second.
 */
package app.home;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

import com.inmobi.media.U4_2;
import com.ironsource.cb;
import com.my.tracker.obfuscated.e0_2;
import com.my.tracker.obfuscated.w1_2;

import java.util.Arrays;

import app.helpers.CommonUtils;
import kotlinx.coroutines.Dispatchers;
import yads.al;

// taskId 0 runs the home screen countdown; the other ids hand startTime to their target
public final class CountdownTask implements Runnable {
    /**
     * Selects the switch branch; any value outside 0 to 7 takes the default branch.
     */
    public final int taskId;
    public final Object target;
    public final long startTime;

    public CountdownTask(Object obj, long j, int i) {
        this.taskId = i;
        this.target = obj;
        this.startTime = j;
    }

    @Override
    public final void run() {
        try {
            long startTime = this.startTime;
            Object target = this.target;
            switch (this.taskId) {
                case 0:
                    while (true) {
                        HomeViewModel viewModel = (HomeViewModel) target;
                        if (!viewModel.cancelFlag.get()) {
                            return;
                        }
                        // Elapsed time is measured from startTime rather than from the previous
                        // pass, so a late wakeup does not build up drift. Example: remainingMillis
                        // 5,400,000 with 1,000 ms elapsed gives 5,399,000.
                        long remainingTimeMillis = viewModel.remainingMillis - (System.currentTimeMillis() - startTime);
                        // True whenever fewer than 3,000 ms remain, so the event is posted on
                        // every pass from then on, including after the count goes negative.
                        if (remainingTimeMillis - ((long) 1000) < 2000) {
                            viewModel.postEvent(new UiStateReducer(2));
                        }
                        // With 5,399,000 ms: 5,399,000 / 3,600,000 = 1 hour, 1,799,000 / 60,000 =
                        // 29 minutes, and 59,000 / 1,000 = 59 seconds, giving "01 : 29 : 59".
                        // Fractions of a second are cut off.
                        String formattedTime = String.format("%02d : %02d : %02d", Arrays.copyOf(new Object[]{Long.valueOf(remainingTimeMillis / ((long) 3600000)), Long.valueOf((remainingTimeMillis % ((long) 3600000)) / ((long) 60000)), Long.valueOf(((remainingTimeMillis % ((long) 3600000)) % ((long) 60000)) / ((long) 1000))}, 3));
                        viewModel.timerText.setValue(formattedTime);
                        // A 1,001 ms window at the 30-minute mark. With one-second sleeps it is
                        // usually hit once, though a slow pass can step over it.
                        if (((long) 1800000) <= remainingTimeMillis && remainingTimeMillis < ((long) 1801001)) {
                            viewModel.reminderShown.setValue(Boolean.TRUE);
                        } else if (remainingTimeMillis < 0) {
                            CommonUtils.recordCrashlyticsLog("Timer on HomeScreen, millis = " + remainingTimeMillis);
                            viewModel.launch(Dispatchers.getIO(), new InitialLoadJob(viewModel, null));
                        }
                        // Because of this sleep the loop can be interrupted; the
                        // InterruptedException goes to the catch below and ends run.
                        Thread.sleep(1000);
                    }
                // Each remaining branch makes one call with target and startTime and returns.
                // target must have the type that branch casts to, or a ClassCastException is
                // thrown.
                case 1:
                    ((al) target).a(startTime);
                    return;
                case 2:
                    U4_2.a((U4_2) target, startTime);
                    return;
                case 3:
                    AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) target, startTime);
                    return;
                case 4:
                    PreloadMediaSource.d((PreloadMediaSource) target, startTime);
                    return;
                case 5:
                    cb.j((cb) target, startTime);
                    return;
                case 6:
                    e0_2.k((e0_2) target, startTime);
                    return;
                case 7:
                    w1_2.c((w1_2) target, startTime);
                    return;
                default:
                    com.vungle.ads.internal.presenter.e.b((com.vungle.ads.internal.presenter.e) target, startTime);
                    return;
            }
        } catch (Throwable throwable) {
            // The helper is declared to return RuntimeException so that this throw ends the method
            // for the compiler; the helper itself throws before it can return.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions such as InterruptedException unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails at run time, and the original
        // throwable is what propagates.
        throw (T) thrown;
    }
}
