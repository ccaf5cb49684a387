/*
 * Cleanup for a Compose DisposableEffect: when the effect leaves, it stops the snack's Timer so no
 * pending hide task can fire, then clears the shown message.
 */
package app.ui.animation;

import androidx.compose.runtime.DisposableEffectResult;

import java.util.Timer;

public final class TimerDisposable implements DisposableEffectResult {

    public final Timer timer;

    public final SnackMessageSource stateHolder;

    public TimerDisposable(Timer timer, SnackMessageSource snackMessageSource) {
        this.timer = timer;
        this.stateHolder = snackMessageSource;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // Ends the timer's thread and discards any tasks still scheduled on it.
        this.timer.cancel();
        this.timer.purge();
        this.stateHolder.messageState.setValue(null);
    }

}
