/*
 * Captures the twelve arguments of JavaComposeForms.CustomButton plus four int words, and replays
 * that call when its recompose scope runs again. The generic invoke unboxes the Integer flag and
 * delegates to the typed invoke. The typed invoke ignores that flag and uses the stored words
 * instead. Each field is read back in the constructor's order, so the constructor and the call
 * must list the arguments in the same sequence.
 */
package ui.inputcontrols;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.TextAlign;

public final class LabelComposable implements kotlin.jvm.functions.Function2 {
    public final Object $attachments;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    public final int $$default1;
    public final ButtonSize $baseUrl;
    public final boolean $enabled;
    public final long $interactionSource;
    public final Integer $maxLines;
    public final Integer $minLines;
    public final String $label;
    public final Modifier $modifier;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final ButtonColors $shape;
    public final TextAlign $textColor;
    public final RoundedCornerShape $title;

    public LabelComposable(Object attachments, String label, Modifier modifier, ButtonColors shape, ButtonSize baseUrl, boolean enabled, long interactionSource, Integer minLines, Integer maxLines, kotlin.jvm.functions.Function0 onClick, TextAlign textColor, RoundedCornerShape title, int changed, int changed1, int defaults, int defaults1) {
        this.$attachments = attachments;
        this.$label = label;
        this.$modifier = modifier;
        this.$shape = shape;
        this.$baseUrl = baseUrl;
        this.$enabled = enabled;
        this.$interactionSource = interactionSource;
        this.$minLines = minLines;
        this.$maxLines = maxLines;
        this.$onClick = onClick;
        this.$textColor = textColor;
        this.$title = title;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
        this.$$default1 = defaults1;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Integer) changed).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The four words reach CustomButton in fixed slots. $$changed goes as a plain argument
        // ahead of the composer. $$changed1 goes through updateChangedFlags with its low bit set.
        // $$default goes through updateChangedFlags without forcing. $$default1 is passed
        // unchanged, last.
        JavaComposeForms.CustomButton(this.$attachments, this.$label, this.$modifier, this.$shape, this.$baseUrl, this.$enabled, this.$interactionSource, this.$minLines, this.$maxLines, this.$onClick, this.$textColor, this.$title, this.$$changed, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed1 | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$default), this.$$default1);
    }
}
