/*
 * Replays a CustomListBoxKt.CustomListBox call with the saved modifier, label, color, style,
 * enabled flag and trailing function when the runtime invokes it with a Composer.
 */
package ui.inputcontrols;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LabeledTextFieldRestart implements Function2 {

    public final Modifier modifier;
    public final String label;
    /**
     * Stored as a boxed Color object, unlike the raw long colors that CustomTextFieldRestart
     * keeps.
     */
    public final Color color;
    public final ItemStyle style;
    public final boolean enabled;
    public final Function0 trailingContent;
    public final int changedFlags;
    public final int flags;

    public LabeledTextFieldRestart(Modifier modifier, String str, Color color, ItemStyle itemStyle, boolean z, Function0 clickAction, int changedFlags, int flags) {
        this.modifier = modifier;
        this.label = str;
        this.color = color;
        this.style = itemStyle;
        this.enabled = z;
        this.trailingContent = clickAction;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Bit 0x1 is added to the saved changedFlags before updateChangedFlags, and flags is
        // forwarded unchanged.
        int composites = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        CustomListBoxKt.CustomListBox(modifier, label, color, style, enabled, trailingContent, (Composer) first, composites, flags);
        return Unit.INSTANCE;
    }

}
