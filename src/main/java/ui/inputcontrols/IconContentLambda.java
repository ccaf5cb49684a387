/*
 * Captures the arguments of CommonUtils.CustomBottomSheet so the sheet can be recomposed with the
 * same click handler, count, expanded flag and content. Both invoke methods end in the typed one,
 * which replays the stored call.
 */
package ui.inputcontrols;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import app.helpers.CommonUtils;

public final class IconContentLambda implements kotlin.jvm.functions.Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final ComposableLambda $content;
    public final int $count;
    public final boolean $expanded;
    public final kotlin.jvm.functions.Function0 $onClick;

    public IconContentLambda(kotlin.jvm.functions.Function0 onClick, int count, boolean expanded, ComposableLambda content, int changed, int changed1) {
        this.$onClick = onClick;
        this.$count = count;
        this.$expanded = expanded;
        this.$content = content;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Integer) changed).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The content is passed as a three-argument function. Only the first flag word gets the
        // forced low bit and updateChangedFlags; the second word is passed exactly as stored.
        CommonUtils.CustomBottomSheet(this.$onClick, this.$count, this.$expanded, (kotlin.jvm.functions.Function3) this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$changed1);
    }
}
