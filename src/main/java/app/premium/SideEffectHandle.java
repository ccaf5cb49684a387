/*
 * Runs a stored function when its disposable effect is disposed. Kind 0 calls it directly; any
 * other kind first casts it to DialogAction, which throws if it is not one.
 */
package app.premium;

import androidx.compose.runtime.DisposableEffectResult;
import ui.inputcontrols.DialogAction;
import kotlin.jvm.functions.Function0;

public final class SideEffectHandle implements DisposableEffectResult {

    public final int kind;
    public final Function0 action;

    public SideEffectHandle(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 0:
                action.invoke();
                break;
            default:
                ((DialogAction) action).invoke();
                break;
        }
    }
}
