/*
 * Replays one SearchField call from stored arguments when invoked with a Composer. The Integer
 * argument is only null-checked. Fields are set once in the constructor, and flags becomes the
 * call's changed word with bit 0 forced on.
 */
package app.ui.screens;

import ui.inputcontrols.TextFieldSize;
import ui.inputcontrols.DefaultTextFieldStyle;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2 {

    public final Modifier modifier;

    public final String title;

    public final String subtitle;

    public final Function1 onValueChange;

    public final TextFieldSize colors;

    public final DefaultTextFieldStyle state;

    /**
     * Changed word for SearchField. invoke ORs in bit 0, so 6 becomes 7, then applies
     * updateChangedFlags.
     */
    public final int flags;

    /**
     * Passed unchanged as the last argument, after the flag word.
     */
    public final int count;

    public TextFieldContent(Modifier modifier, String title, String subtitle, Function1 onValueChange, TextFieldSize colors, DefaultTextFieldStyle state, int flags, int count) {
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.onValueChange = onValueChange;
        this.colors = colors;
        this.state = state;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Modifier modifier = this.modifier;
        String title = this.title;
        String subtitle = this.subtitle;
        Function1 onValueChange = this.onValueChange;
        TextFieldSize colors = this.colors;
        DefaultTextFieldStyle state = this.state;
        int count = this.count;
        // The Composer and the flag word follow the six content arguments, so the stored values
        // must keep this order.
        SearchFieldKt.SearchField(modifier, title, subtitle, onValueChange, colors, state, composer, updatedChanged, count);
        return Unit.INSTANCE;
    }
}
