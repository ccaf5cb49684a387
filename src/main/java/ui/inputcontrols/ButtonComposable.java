/*
 * Holds every argument to CustomServersKt.CustomServers, along with two change-flag words and a
 * defaults mask, so that the same call can be replayed when Compose recomposes that scope. The
 * generic invoke unboxes the integer and forwards to the typed invoke. The typed invoke calls
 * CustomServers with the stored values in its parameter order. The changed argument passed to
 * invoke is never read; the stored flag words are used instead.
 */
package ui.inputcontrols;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

public final class ButtonComposable implements kotlin.jvm.functions.Function2 {
    public final Modifier $modifier;
    public final TextStyle $textStyle;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    public final String $hint;
    public final boolean $enabled;
    public final RoundedCornerShape $cornerShape;
    public final String $subtitle;
    public final boolean $selected;
    public final boolean $loading;
    public final boolean $checked;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final String $label;
    public final ConnectionEffect $extras;
    public final TestIdPack $colors;
    public final Integer $badgeCount;
    public final ServerEndIconState $iconStyle;

    public ButtonComposable(Modifier modifier, TestIdPack colors, String label, RoundedCornerShape cornerShape, String hint, ServerEndIconState iconStyle, Integer badgeCount, String subtitle, boolean enabled, boolean selected, boolean checked, kotlin.jvm.functions.Function0 onClick, boolean loading, ConnectionEffect extras, TextStyle textStyle, int changed, int changed1, int defaults) {
        this.$modifier = modifier;
        this.$colors = colors;
        this.$label = label;
        this.$cornerShape = cornerShape;
        this.$hint = hint;
        this.$iconStyle = iconStyle;
        this.$badgeCount = badgeCount;
        this.$subtitle = subtitle;
        this.$enabled = enabled;
        this.$selected = selected;
        this.$checked = checked;
        this.$onClick = onClick;
        this.$loading = loading;
        this.$extras = extras;
        this.$textStyle = textStyle;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The cast needs an Integer, so any other boxed number throws ClassCastException here.
        // CircleDotComposable instead accepts any Number.
        invoke((Composer) composer, ((Integer) changed).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Only the first flag word gets its low bit set, which forces the call to run. The second
        // word goes through updateChangedFlags without that bit. The defaults mask is passed
        // unchanged, so parameters left out keep their default values.
        CustomServersKt.CustomServers(this.$modifier, this.$colors, this.$label, this.$cornerShape, this.$hint, this.$iconStyle, this.$badgeCount, this.$subtitle, this.$enabled, this.$selected, this.$checked, this.$onClick, this.$loading, this.$extras, this.$textStyle, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), this.$$default);
    }
}
