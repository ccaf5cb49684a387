/*
 * Replays a CustomServersDropDown.ServersDropDown call from twelve saved arguments when the
 * runtime invokes it with a Composer.
 */
package ui.inputcontrols;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextFieldRestart implements Function2 {

    public final Modifier modifier;
    public final TestIdPack inputData;
    public final String value;
    public final String hint;
    public final String supportingText;
    public final boolean isError;
    public final ServerEndIconState state;
    public final boolean enabled;
    public final boolean readOnly;
    public final Function0 trailingIcon;
    public final boolean singleLine;
    public final TextStyle textStyle;
    public final int changedFlags;
    /**
     * A second changed-flags int: at three bits per argument from bit 1, one int holds only ten
     * slots, so twelve arguments need two.
     */
    public final int changedFlags1;
    public final int flags;

    /**
     * Arguments are stored in the order ServersDropDown takes them, so invoke passes the fields
     * straight through.
     */
    public TextFieldRestart(Modifier modifier, TestIdPack testIdPack, String str, String str2, String str3, boolean z, ServerEndIconState serverEndIconState, boolean z2, boolean z3, Function0 clickAction, boolean z4, TextStyle textStyle, int changedFlags, int changedFlags1, int flags) {
        this.modifier = modifier;
        this.inputData = testIdPack;
        this.value = str;
        this.hint = str2;
        this.supportingText = str3;
        this.isError = z;
        this.state = serverEndIconState;
        this.enabled = z2;
        this.readOnly = z3;
        this.trailingIcon = clickAction;
        this.singleLine = z4;
        this.textStyle = textStyle;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Bit 0x1 goes only into the first int; the second passes through updateChangedFlags
        // without it, and flags is forwarded unchanged.
        int i2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int i3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        CustomServersDropDown.ServersDropDown(modifier, inputData, value, hint, supportingText, isError, state, enabled, readOnly, trailingIcon, singleLine, textStyle, (Composer) first, i2, i3, flags);
        return Unit.INSTANCE;
    }

}
