/*
 * Re-invokes one of three composable functions when the runtime calls it with a Composer, choosing
 * by kind: 0 draws CenteredCircularProgressIndicator, 1 draws SpinningProgressCentered, and any
 * other value draws GuideTitleItem. The constructor that was used decides whether value holds a
 * Modifier or a String, and invoke casts it back to match.
 */
package ui.inputcontrols;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.guide.GuideTitleItemKt;
import app.uikit.loader.LoaderKt;

public final class CallbackRestartWrapper implements Function2 {

    public final int kind;
    public final int changedFlags;
    /**
     * Holds a Modifier for kinds 0 and 1 and a String for the default branch; the cast in invoke
     * fails if the kind and the stored type disagree.
     */
    public final Object value;
    public final int flags;

    public CallbackRestartWrapper(Modifier modifier, int changedFlags, int flags, int kind) {
        this.kind = kind;
        this.value = modifier;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    /**
     * Always sets kind 2, so invoke takes the default branch and reads value as the title.
     */
    public CallbackRestartWrapper(int changedFlags, String str, int flags) {
        this.kind = 2;
        this.changedFlags = changedFlags;
        this.value = str;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        final int kind = this.kind;
        final Composer composer = (Composer) first;
        switch (kind) {
            case 0: {
                // For kinds 0 and 1, bit 0x1 is set on changedFlags before updateChangedFlags, and
                // flags is passed as the callee's last argument unchanged.
                final int composites = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
                CenteredCircularProgressIndicatorKt.CenteredCircularProgressIndicator((Modifier) this.value, composer, composites, this.flags);
                return Unit.INSTANCE;
            }
            case 1: {
                final int composites = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
                LoaderKt.SpinningProgressCentered((Modifier) this.value, composer, composites, this.flags);
                return Unit.INSTANCE;
            }
            default: {
                // In this case bit 0x1 is added to flags, which is passed last, while changedFlags
                // (here the item's icon resource) goes unchanged into the first position, ahead of
                // the title.
                final int composites = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                int changedFlags = this.changedFlags;
                GuideTitleItemKt.GuideTitleItem(changedFlags, (String) this.value, composer, composites);
                return Unit.INSTANCE;
            }
        }
    }

}
