/*
 * Wraps a click action so it only runs while the lifecycle owner is resumed. The three variants
 * behave the same, and a call in any other state does nothing.
 */
package app.home;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Runs the wrapped action only while the owner is at least resumed.
public final class ResumedAction implements Function0 {
    public final int variant;
    public final LifecycleOwner owner;
    public final Function0 action;

    public ResumedAction(LifecycleOwner lifecycleOwner, Function0 clickAction, int i) {
        this.variant = i;
        this.owner = lifecycleOwner;
        this.action = clickAction;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // RESUMED is the highest Lifecycle.State, so isAtLeast here holds only when the
                // state is exactly RESUMED; the state is checked on each call, not cached.
                if (this.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                if (this.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (this.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
