package ui.inputcontrols;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Restart block for customSwitch with the captured modifier, states and toggle callback.
 */
public final class ToggleComposable implements kotlin.jvm.functions.Function2 {
    public final Modifier $modifier;
    public final int $$changed;
    public final boolean $checked;
    public final boolean $enabled;
    public final boolean $indeterminate;
    public final kotlin.jvm.functions.Function0 $onToggle;

    public ToggleComposable(Modifier modifier, boolean enabled, boolean checked, boolean indeterminate, kotlin.jvm.functions.Function0 onToggle, int changed) {
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$checked = checked;
        this.$indeterminate = indeterminate;
        this.$onToggle = onToggle;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Integer) changed).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Five parameters need a single flag word; the defaults mask is 0, as every argument is
        // given. The low bit is forced on so the call runs rather than skipping.
        CustomSwitchKt.CustomSwitch(this.$modifier, this.$enabled, this.$checked, this.$indeterminate, this.$onToggle, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), 0);
    }
}
