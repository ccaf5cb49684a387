/*
 * Stores the arguments of CustomAlertDialogKt.CustomAlertDialog, including three click callbacks
 * and an AlertDialogStyle, so the dialog can be replayed when its recompose scope runs again. The
 * boxed invoke converts the Integer flag and calls the typed invoke. The typed invoke ignores that
 * flag and rebuilds the flags from the stored word.
 */
package ui.inputcontrols;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.compose.util.CustomAlertDialogKt;

public final class SelectorComposable implements kotlin.jvm.functions.Function2 {
    public final String $description;
    public final int $$changed;
    public final int $$default;
    public final String $helperText;
    /**
     * The line limits here are plain ints, unlike the nullable Integer limits held by
     * LabelComposable.
     */
    public final int $maxLines;
    public final int $minLines;
    public final kotlin.jvm.functions.Function0 $onDismiss;
    public final kotlin.jvm.functions.Function0 $onLeadingClick;
    public final kotlin.jvm.functions.Function0 $onTrailingClick;
    public final String $placeholder;
    public final AlertDialogStyle $theme;
    public final String $title;

    public SelectorComposable(String title, String description, String placeholder, String helperText, int minLines, int maxLines, kotlin.jvm.functions.Function0 onLeadingClick, kotlin.jvm.functions.Function0 onTrailingClick, kotlin.jvm.functions.Function0 onDismiss, AlertDialogStyle theme, int changed, int defaults) {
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
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // A single change-flag word covers this call. Its low bit is set before updateChangedFlags
        // so that the dialog recomposes instead of skipping. The defaults mask goes through as
        // stored, so unset parameters keep their default values.
        CustomAlertDialogKt.CustomAlertDialog(this.$title, this.$description, this.$placeholder, this.$helperText, this.$minLines, this.$maxLines, this.$onLeadingClick, this.$onTrailingClick, this.$onDismiss, this.$theme, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
    }
}
