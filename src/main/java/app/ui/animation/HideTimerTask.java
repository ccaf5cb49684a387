/*
 * Timer callback that hides the current snack: it sets the visibility transition's target to false
 * so the exit animation starts, then clears the message held in the source's messageState.
 */
package app.ui.animation;

import androidx.compose.animation.core.MutableTransitionState;

import java.util.TimerTask;

public final class HideTimerTask extends TimerTask {

    public final MutableTransitionState transitionState;

    public final SnackMessageSource stateHolder;

    public HideTimerTask(MutableTransitionState mutableTransitionState, SnackMessageSource snackMessageSource) {
        this.transitionState = mutableTransitionState;
        this.stateHolder = snackMessageSource;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // Runs on the Timer's own background thread.
        this.transitionState.setTargetState(Boolean.FALSE);
        this.stateHolder.messageState.setValue(null);
    }

}
