package ui.inputcontrols;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.compose.util.AppComposeUtils;

/**
 * Restart block that repeats the CustomAlertDialog call with the same captured title, texts, line
 * limits, callbacks and theme.
 */
public final class SelectorComposable implements ad.e {
    public final String $description;
    public final int $$changed;
    public final int $$default;
    public final String $helperText;
    public final int $maxLines;
    public final int $minLines;
    public final ad.a_2 $onDismiss;
    public final ad.a_2 $onLeadingClick;
    public final ad.a_2 $onTrailingClick;
    public final String $placeholder;
    public final AlertDialogStyle $theme;
    public final String $title;

    public SelectorComposable(String title, String description, String placeholder, String helperText, int minLines, int maxLines, ad.a_2 onLeadingClick, ad.a_2 onTrailingClick, ad.a_2 onDismiss, AlertDialogStyle theme, int changed, int defaults) {
        this.$title = title;
        this.$description = description;
        this.$placeholder = placeholder;
        this.$helperText = helperText;
        this.$minLines = minLines;
        this.$maxLines = maxLines;
        this.$onLeadingClick = onLeadingClick;
        this.$onTrailingClick = onTrailingClick;
        this.$onDismiss = onDismiss;
        this.$theme = theme;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Integer) changed).intValue());
        return Mc.A_2.a;
    }

    public final void invoke(Composer composer, int changed) {
        // Ten parameters fit in one flag word. Its low bit is forced on so the repeated call runs
        // rather than skipping. The defaults mask is passed unchanged.
        AppComposeUtils.CustomAlertDialog(this.$title, this.$description, this.$placeholder, this.$helperText, this.$minLines, this.$maxLines, this.$onLeadingClick, this.$onTrailingClick, this.$onDismiss, this.$theme, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
    }
}
