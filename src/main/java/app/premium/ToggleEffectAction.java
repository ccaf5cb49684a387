package app.premium;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click handler for a button state. With autoClose it launches a delayed task that receives
 * onEnabled and the state. Otherwise it calls state.action at once and never uses onEnabled.
 */
public final class ToggleEffectAction implements Function0 {

    public final int kind;
    public final MessageBoxButton state;
    public final CoroutineScope scope;
    public final Function0 onEnabled;

    public ToggleEffectAction(MessageBoxButton state, CoroutineScope scope, Function0 onEnabled, int kind) {
        this.kind = kind;
        this.state = state;
        this.scope = scope;
        this.onEnabled = onEnabled;
    }

    @Override
    public final Object invoke() {
        // The four kinds differ only in which task type is launched; any kind other than 0 to 2
        // uses DelayedActionAlt.
        switch (kind) {
            case 0:
                if (state.autoClose) {
                    AutoCloseDelayAction task = new AutoCloseDelayAction(onEnabled, state, null);
                    // The two nulls with mask 3 leave the second and third launch arguments at
                    // their defaults.
                    BuildersKt.launch$default(scope, null, null, task, 3, null);
                } else {
                    this.state.action.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                if (state.autoClose) {
                    AutoCloseDelayTask task = new AutoCloseDelayTask(onEnabled, state, null);
                    BuildersKt.launch$default(scope, null, null, task, 3, null);
                } else {
                    this.state.action.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                if (state.autoClose) {
                    DelayedAction task = new DelayedAction(onEnabled, state, null);
                    BuildersKt.launch$default(scope, null, null, task, 3, null);
                } else {
                    this.state.action.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (state.autoClose) {
                    DelayedActionAlt task = new DelayedActionAlt(onEnabled, state, null);
                    BuildersKt.launch$default(scope, null, null, task, 3, null);
                } else {
                    this.state.action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
