/*
 * Restarts a checkbox or a radio button with the arguments saved at construction: kind 0 calls
 * CustomCheckbox and any other kind calls CustomRadioButton, both with the same seven-argument
 * shape.
 */
package ui.inputcontrols;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ControlRestartWrapper implements Function2 {

    public final int kind;
    public final Modifier modifier;
    public final boolean checked;
    public final boolean enabled;
    public final Function0 content;
    public final int changedFlags;
    /**
     * Passed through unchanged as the callee's last argument, unlike changedFlags.
     */
    public final int flags;

    public ControlRestartWrapper(Modifier modifier, boolean checked, boolean enabled, Function0 content, int changedFlags, int flags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.checked = checked;
        this.enabled = enabled;
        this.content = content;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0: {
                // Bit 0x1 is added to the saved changedFlags and the result goes through
                // updateChangedFlags before the call; the second invoke argument is never read.
                int composites = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
                CustomCheckboxKt.CustomCheckbox(modifier, checked, enabled, content, (Composer) first, composites, flags);
                return Unit.INSTANCE;
            }
            default: {
                int composites = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
                CustomRadioButtonKt.CustomRadioButton(modifier, checked, enabled, content, (Composer) first, composites, flags);
                return Unit.INSTANCE;
            }
        }
    }

}
