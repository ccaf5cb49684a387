/*
 * Holds the arguments of one CustomIcon.IconContent call and replays them when the runtime invokes
 * it with a Composer.
 */
package ui.inputcontrols;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CustomIconRestartWrapper implements Function2 {

    public final Modifier modifier;
    public final int iconRes;
    public final boolean tinted;
    public final int tintRes;
    public final int untintedRes;
    public final int changedFlags;
    /**
     * Kept as first given, while the other fields may already hold resolved defaults.
     */
    public final int defaultFlags;

    public CustomIconRestartWrapper(Modifier modifier, int iconRes, boolean tinted, int tintRes, int untintedRes, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.iconRes = iconRes;
        this.tinted = tinted;
        this.tintRes = tintRes;
        this.untintedRes = untintedRes;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Setting bit 0x1 makes IconContent skip its defaults group and keep the stored values, as
        // long as the composer does not report its defaults as invalid.
        int composites = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
        CustomIcon.IconContent(modifier, iconRes, tinted, tintRes, untintedRes, (Composer) first, composites, defaultFlags);
        return Unit.INSTANCE;
    }

}
