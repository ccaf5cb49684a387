/*
 * Re-runs TimerComponent with arguments captured at construction whenever Compose calls it with a
 * Composer. These are a modifier, two action callbacks, three state holders, window size info and
 * an enabled flag.
 */
package app.premium;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import app.ui.utils.WindowSizeInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenRenderer implements Function2 {
    public final Modifier modifier;
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    public final State stateA;
    public final State stateB;
    public final State stateC;
    public final WindowSizeInfo uiState;
    public final boolean enabled;
    public final int changedFlags;
    public final int flags;

    public ScreenRenderer(Modifier modifier, Function0 onFirstAction, Function0 onSecondAction, State stateA, State stateB, State stateC, WindowSizeInfo uiState, boolean enabled, int changedFlags, int flags) {
        this.modifier = modifier;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.uiState = uiState;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        // changedFlags gets bit 0 set and then passes through updateChangedFlags; for example 0x10
        // becomes 0x11 first. flags is forwarded unchanged after it.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        WindowSizeInfo sizeInfo = this.uiState;
        boolean enabled = this.enabled;
        int flags = this.flags;
        // Argument order must match TimerComponent's parameters: stateA, stateB and stateC stay in
        // that order, and uiState goes in as the WindowSizeInfo before enabled.
        TimerComponentKt.TimerComponent(modifier, this.onFirstAction, onSecondAction,
                stateA, stateB, stateC, sizeInfo, enabled, composer2, updatedChanged, flags);
        return Unit.INSTANCE;
    }
}
