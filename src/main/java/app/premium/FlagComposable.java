package app.premium;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.compose.util.AppComposeUtils;
import app.util2.AppUtils;

/**
 * Restart lambda that calls a premium composable again with the captured arguments: mode 0 targets
 * the dialog, any other value targets the sheet.
 */
public final class FlagComposable implements ad.e {
    public final int mode;
    public final boolean enabled;
    public final ad.a_2 onFirst;
    public final ad.a_2 onSecond;
    public final boolean flag;
    public final int flags;
    public FlagComposable(boolean enabled, ad.a_2 onFirst, ad.a_2 onSecond, boolean flag, int flags, int mode) {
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
                // Bit 0 is set so updateChangedFlags treats this as a forced re-run of the call.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(
                        this.flags | 1);
                AppUtils.PremiumBenefitsDialog(this.enabled, this.onFirst, this.onSecond, this.flag, composer2, updatedChanged);
                return Mc.A_2.a;
            }
            default: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(
                        this.flags | 1);
                AppComposeUtils.PremiumBenefitsSheet(this.enabled, this.onFirst, this.onSecond, this.flag, composer2, updatedChanged);
                return Mc.A_2.a;
            }
        }
    }
}
