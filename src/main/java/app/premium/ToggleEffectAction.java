/*
 * Runs a message box button's effect when invoked. If the button state has auto close set, it
 * launches a coroutine task built from onEnabled and the state; otherwise it calls the state's own
 * action at once on the calling thread. kind only chooses which of four task classes is launched,
 * and the branches are otherwise the same.
 */
package app.premium;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleEffectAction implements Function0<Unit> {

    public final int kind;
    public final MessageBoxButton state;
    public final CoroutineScope scope;
    /**
     * Never called here directly; it is only handed to the launched task together with the state.
     */
    public final Function0<Unit> onEnabled;

    public ToggleEffectAction(MessageBoxButton state, CoroutineScope scope, Function0<Unit> onEnabled, int kind) {
        this.kind = kind;
        this.state = state;
        this.scope = scope;
        this.onEnabled = onEnabled;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                if (state.getAutoClose()) {
                    AutoCloseDelayAction task = new AutoCloseDelayAction(onEnabled, state);
                    // The default context and start, as launch without those arguments uses.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                } else {
                    // Without auto close the action runs synchronously and no coroutine is
                    // started, so onEnabled is not used on this path.
                    this.state.getAction().invoke();
                }
                return Unit.INSTANCE;
            case 1:
                if (state.getAutoClose()) {
                    AutoCloseDelayTask task = new AutoCloseDelayTask(onEnabled, state);
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                } else {
                    this.state.getAction().invoke();
                }
                return Unit.INSTANCE;
            case 2:
                if (state.getAutoClose()) {
                    DelayedAction task = new DelayedAction(onEnabled, state);
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                } else {
                    this.state.getAction().invoke();
                }
                return Unit.INSTANCE;
            // Any kind other than 0, 1 or 2 uses the alternate delayed task.
            default:
                if (state.getAutoClose()) {
                    DelayedActionAlt task = new DelayedActionAlt(onEnabled, state);
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                } else {
                    this.state.getAction().invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
