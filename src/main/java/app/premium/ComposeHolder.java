/*
 * Replays either the benefits badge or the progress dialog on recomposition. Both take a modifier,
 * one extra value, the rebuilt changed flags and a second int that is passed through untouched.
 */
package app.premium;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.screens.ProgressAlertDialogKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposeHolder implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final Object value;
    /**
     * Saved $changed bits; these are the only value rebuilt through updateChangedFlags.
     */
    public final int arg1;
    /**
     * Forwarded unchanged as the composable's last argument on every restart.
     */
    public final int arg2;

    @Override
    public final Object invoke(Object composer, Object changedParam) {
        int $dirty1;
        Composer $composer = (Composer) composer;
        ((Integer) changedParam).getClass();
        // Kind 0 restarts the benefits badge with a String; any other kind restarts the progress
        // dialog with a Function0.
        switch (this.kind) {
            case 0:
                $dirty1 = RecomposeScopeImplKt.updateChangedFlags(this.arg1 | 1);
                PremiumBenefitsBadgeKt.PremiumBenefitsBadge(this.modifier, (String) this.value, $composer, $dirty1, this.arg2);
                return Unit.INSTANCE;
            default:
                $dirty1 = RecomposeScopeImplKt.updateChangedFlags(this.arg1 | 1);
                ProgressAlertDialogKt.ProgressAlertDialog(this.modifier, (Function0) this.value, $composer, $dirty1, this.arg2);
                return Unit.INSTANCE;
        }
    }

    /**
     * The third parameter is stored in arg1 and the fourth in arg2, so callers pass the changed
     * flags before the trailing int, whatever the parameter names say.
     */
    public ComposeHolder(Modifier modifier, Object arg, int arg2, int arg1, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.value = arg;
        this.arg1 = arg2;
        this.arg2 = arg1;
    }
}
