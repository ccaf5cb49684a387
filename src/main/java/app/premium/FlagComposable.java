/*
 * Re-runs one of two premium-benefits composables with arguments captured at construction: mode 0
 * calls PremiumBenefitsDialog and any other mode calls PremiumBenefitsSheet. Both receive enabled,
 * the two callbacks and flag in the same order, followed by the composer and an adjusted changed
 * value.
 */
package app.premium;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.compose.util.AppComposeUtils;
import app.util2.PremiumBenefitsDialogKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FlagComposable implements Function2 {
    public final int mode;
    public final boolean enabled;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final boolean flag;
    public final int flags;
    public FlagComposable(boolean enabled, Function0 onFirst, Function0 onSecond, boolean flag, int flags, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.flag = flag;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                // The value passed on is the captured flags with bit 0 set, fed through
                // updateChangedFlags; for example flags 2 becomes 3 first.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(
                        this.flags | 1);
                PremiumBenefitsDialogKt.PremiumBenefitsDialog(this.enabled, this.onFirst, this.onSecond, this.flag, composer2, updatedChanged);
                return Unit.INSTANCE;
            }
            // Any mode other than 0, such as 1 or 7, shows the sheet rather than the dialog.
            default: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(
                        this.flags | 1);
                AppComposeUtils.PremiumBenefitsSheet(this.enabled, this.onFirst, this.onSecond, this.flag, composer2, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }
}
