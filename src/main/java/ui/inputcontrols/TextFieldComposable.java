/*
 * Captures the sixteen arguments of JavaComposeForms.CustomTextField, plus two change-flag words
 * and a defaults mask, and replays that call when its recompose scope is invalidated. The boxed
 * invoke converts the Integer flag and reaches the typed invoke. The typed invoke ignores its own
 * flag and rebuilds the flags from the stored words. Nothing is computed here; each field is read
 * back in the constructor's order.
 */
package ui.inputcontrols;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.VisualTransformation;
import state.FieldState;

public final class TextFieldComposable implements kotlin.jvm.functions.Function2 {
    public final Modifier $modifier;
    public final TextStyle $textStyle;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    /**
     * Any FieldState subclass can be held here, ErrorState among them.
     */
    public final FieldState $attachments;
    /**
     * Kept as a boxed Color object rather than a packed long, so it can hold null.
     */
    public final Color $color;
    public final boolean $enabled;
    public final String $hint;
    public final int $maxLines;
    public final TextFieldSize $colors;
    public final boolean $singleLine;
    public final String $text;
    public final kotlin.jvm.functions.Function0 $onValueChange;
    public final VisualTransformation $visualTransformation;
    public final KeyboardOptions $keyboardOptions;
    public final kotlin.jvm.functions.Function1 $title;
    public final PaddingValues $themeMode;
    public final ComposableLambda $trailing;

    public TextFieldComposable(Modifier modifier, String text, String hint, int maxLines, boolean singleLine, TextFieldSize colors, TextStyle textStyle, KeyboardOptions keyboardOptions, VisualTransformation visualTransformation, kotlin.jvm.functions.Function0 onValueChange, kotlin.jvm.functions.Function1 title, ComposableLambda trailing, FieldState attachments, boolean enabled, Color color, PaddingValues themeMode, int changed, int changed1, int defaults) {
        this.$modifier = modifier;
        this.$text = text;
        this.$hint = hint;
        this.$maxLines = maxLines;
        this.$singleLine = singleLine;
        this.$colors = colors;
        this.$textStyle = textStyle;
        this.$keyboardOptions = keyboardOptions;
        this.$visualTransformation = visualTransformation;
        this.$onValueChange = onValueChange;
        this.$title = title;
        this.$trailing = trailing;
        this.$attachments = attachments;
        this.$enabled = enabled;
        this.$color = color;
        this.$themeMode = themeMode;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Integer) changed).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The trailing lambda is handed over as a two-argument composable function. The first flag
        // word gets the forced low bit. The second word is only passed through updateChangedFlags.
        // The defaults mask is left as stored.
        JavaComposeForms.CustomTextField(this.$modifier, this.$text, this.$hint, this.$maxLines, this.$singleLine, this.$colors, this.$textStyle, this.$keyboardOptions, this.$visualTransformation, this.$onValueChange, this.$title, (kotlin.jvm.functions.Function2) this.$trailing, this.$attachments, this.$enabled, this.$color, this.$themeMode, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), this.$$default);
    }
}
