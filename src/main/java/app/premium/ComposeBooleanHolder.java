/*
 * Holds the arguments of one composable call and replays that call when Compose restarts the
 * scope. kind picks among the benefits content, the market button, the connection status and the
 * protocol item. Each invoke ignores the changed value passed in, rebuilds the flags from the
 * saved ones and returns Unit.
 */
package app.premium;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.home.ConnectionState;
import app.home.components.ConnectionStatusKt;
import app.home.components.ProtocolsKt;
import ui.inputcontrols.CustomMarketButtonKt;
import kotlin.jvm.functions.Function0;

/**
 * Restart lambda for four composables chosen by kind. The value and callback fields hold different
 * types per kind: two ClickActions in kind 0, a Function0 and Modifier.Companion in kind 1, and
 * a Modifier with a ConnectionState or String in kinds 2 and 3.
 */
public final class ComposeBooleanHolder implements Function2 {
    /**
     * Selects the branch in invoke: 0, 1 and 2 each have their own call, and every other value
     * falls through to the protocol item.
     */
    public final int kind;
    public final Object value;
    public final boolean enabled;
    public final Object callback;
    /**
     * The $changed bits captured when the composable first ran; invoke reuses them on every
     * restart instead of the value Compose passes in.
     */
    public final int changedFlags;

    @Override
    public final Object invoke(Object composer, Object changedParam) {
        int $dirty;
        switch (this.kind) {
            case 0:
                Composer $composer = (Composer) composer;
                ((Integer) changedParam).intValue();
                // Bit 0 is OR-ed into the saved flags before updateChangedFlags, so the replayed
                // call always gets them with that bit set.
                $dirty = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PremiumBenefitsContentKt.PremiumBenefitsContent((Function0) this.value, (Function0) this.callback, enabled, $composer, $dirty);
                return Unit.INSTANCE;
            case 1:
                Composer $composer2 = (Composer) composer;
                ((Integer) changedParam).getClass();
                $dirty = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The button takes its modifier from callback and its no-argument function from
                // value, the reverse of what the field names suggest.
                CustomMarketButtonKt.CustomMarketButton((Modifier.Companion) this.callback, enabled, (Function0) this.value, $composer2, $dirty);
                return Unit.INSTANCE;
            case 2:
                Composer $composer3 = (Composer) composer;
                ((Integer) changedParam).getClass();
                $dirty = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ConnectionStatusKt.ConnectionStatus((Modifier) this.value, (ConnectionState) this.callback, enabled, $composer3, $dirty);
                return Unit.INSTANCE;
            default:
                Composer $composer4 = (Composer) composer;
                ((Integer) changedParam).intValue();
                $dirty = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ProtocolsKt.ProtocolItem((Modifier) this.value, (String) this.callback, this.enabled, $composer4, $dirty);
                return Unit.INSTANCE;
        }
    }

    /**
     * General constructor; the values must match the casts of the chosen kind, or invoke throws
     * ClassCastException when the scope restarts.
     */
    public ComposeBooleanHolder(Object value, Object callback, boolean enabled, int changedFlags, int kind) {
        this.kind = kind;
        this.value = value;
        this.callback = callback;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 1 and stores the modifier in callback and the action in value, which matches the
     * casts in that branch.
     */
    public ComposeBooleanHolder(Modifier.Companion modifier, boolean enabled, Function0 action, int changedFlags) {
        this.kind = 1;
        this.callback = modifier;
        this.enabled = enabled;
        this.value = action;
        this.changedFlags = changedFlags;
    }
}
