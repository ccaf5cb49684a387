/*
 * Runs one of two screen composables with arguments captured at construction when Compose calls it
 * with a Composer. Mode 0 calls AllAppsScreenContainer and any other mode calls AllAppsScreen, and
 * both receive state, onAction and onResult unchanged.
 */
package app.ui.compose;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.viewmodel.state.ScreenState;

public final class SearchListComposable implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final ScreenState state;
    public final kotlin.jvm.functions.Function0 onAction;
    public final kotlin.jvm.functions.Function1 onResult;
    public final int flags;

    public SearchListComposable(ScreenState screenState, kotlin.jvm.functions.Function0 clickAction, kotlin.jvm.functions.Function1 eventHandler, int flags, int mode) {
        this.mode = mode;
        this.state = screenState;
        this.onAction = clickAction;
        this.onResult = eventHandler;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The Integer argument is unboxed but never used; the changed mask comes from the captured
        // flags instead.
        Composer $composer = (Composer) object;
        ((Integer) object2).intValue();
        switch (this.mode) {
            case 0:
                // Bit 0 is set in the captured flags before updateChangedFlags adjusts them, so
                // flags 6 becomes 7, and the result serves as the changed mask for this call.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AllAppsScreenKtKt.AllAppsScreenContainer(state, onAction, onResult, $composer, $changed);
                return Unit.INSTANCE;
            default:
                int $changed2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AllAppsScreenKtKt.AllAppsScreen(state, onAction, onResult, $composer, $changed2);
                return Unit.INSTANCE;
        }
    }
}
