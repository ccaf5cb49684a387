/*
 * Re-runs one of two bottom-sheet composables with arguments captured at construction, as a
 * function of a Composer and a changed value: kind 0 calls RateAppSheet and any other kind calls
 * WatchAdsSheet. Both branches pass the same enabled flag and three callbacks in the same order.
 */
package app.premium;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.helpers.CommonUtils;
import app.util4.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeCallWrapper implements Function2 {
    public final int kind;
    public final boolean enabled;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function0 onThird;
    public final int flags;

    public ComposeCallWrapper(boolean enabled, Function0 onFirst, Function0 onSecond, Function0 onThird, int flags, int kind) {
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
                // The changed value passed on comes from the captured flags with bit 0 set, not
                // from the changed argument; for example flags 4 becomes 5 before
                // updateChangedFlags adjusts it.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(
                        this.flags | 1);
                CommonUtils.RateAppSheet(this.enabled, this.onFirst, this.onSecond, this.onThird, composer2, updatedChanged);
                return Unit.INSTANCE;
            }
            // Any kind other than 0, such as 1 or -3, reaches WatchAdsSheet.
            default: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(
                        this.flags | 1);
                AppUtils.WatchAdsSheet(this.enabled, this.onFirst, this.onSecond, this.onThird, composer2, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }
}
