package app.premium;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.helpers.CommonUtils;
import app.util4.AppUtils;

/**
 * Restart lambda for bottom sheets: kind 0 calls the rate-app sheet, any other value the watch-ads
 * sheet, with the captured arguments.
 */
public final class ComposeCallWrapper implements ad.e {
    public final int kind;
    public final boolean enabled;
    public final ad.a_2 onFirst;
    public final ad.a_2 onSecond;
    public final ad.a_2 onThird;
    public final int flags;

    public ComposeCallWrapper(boolean enabled, ad.a_2 onFirst, ad.a_2 onSecond, ad.a_2 onThird, int flags, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                // Bit 0 is set so updateChangedFlags treats this as a forced re-run.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(
                        this.flags | 1);
                CommonUtils.RateAppSheet(this.enabled, this.onFirst, this.onSecond, this.onThird, composer2, updatedChanged);
                return Mc.A_2.a;
            }
            default: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(
                        this.flags | 1);
                AppUtils.WatchAdsSheet(this.enabled, this.onFirst, this.onSecond, this.onThird, composer2, updatedChanged);
                return Mc.A_2.a;
            }
        }
    }
}
