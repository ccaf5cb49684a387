package app.premium;

import androidx.compose.runtime.DisposableEffectResult;
import functions.ClickAction;
import ui.inputcontrols.DialogAction;

public final class SideEffectHandle implements DisposableEffectResult {

    public final int kind;
    public final ClickAction action;

    public SideEffectHandle(ClickAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    /**
     * Runs the action when the effect is disposed. Kinds other than 0 need a DialogAction, or the
     * cast throws.
     */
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
