/*
 * Replays a JavaComposeForms.CustomDropDown call from eleven saved values when the runtime invokes
 * it with a Composer, adding bit 0x1 to changedFlags first.
 */
package ui.inputcontrols;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CustomTextFieldRestart implements Function2 {

    public final Modifier modifier;
    public final String label;
    public final boolean isEnabled;
    public final boolean isReadOnly;
    public final ItemState state;
    public final Function0 trailingIcon;
    public final RoundedCornerShape shape;
    /**
     * The two colors are raw long values and are passed to CustomDropDown exactly as stored.
     */
    public final long containerColor;
    public final long contentColor;
    public final int changedFlags;
    /**
     * Goes to CustomDropDown unchanged as its last argument.
     */
    public final int flags;

    public CustomTextFieldRestart(Modifier modifier, String str, boolean z, boolean z2, ItemState itemState, Function0 clickAction, RoundedCornerShape roundedCornerShape, long containerColor, long contentColor, int changedFlags, int flags) {
        this.modifier = modifier;
        this.label = str;
        this.isEnabled = z;
        this.isReadOnly = z2;
        this.state = itemState;
        this.trailingIcon = clickAction;
        this.shape = roundedCornerShape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Only the first invoke argument, the Composer, is read; the second is ignored, and Unit
        // is returned after the call.
        int composites = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        JavaComposeForms.CustomDropDown(modifier, label, isEnabled, isReadOnly, state, trailingIcon, shape, containerColor, contentColor, (Composer) first, composites, flags);
        return Unit.INSTANCE;
    }

}
