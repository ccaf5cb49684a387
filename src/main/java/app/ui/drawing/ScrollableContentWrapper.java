/*
 * Calls one of two list composables again with arguments captured at construction. Mode 0 treats
 * scrollState as a LazyListState and calls ListComposables.scrollableContent; any other mode
 * treats it as a ListScrollState and calls scrollFling. Both get the same modifier, paddings and
 * content, plus a changed mask built from flags.
 */
package app.ui.drawing;

import kotlin.Unit;

import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ScrollableContentWrapper implements kotlin.jvm.functions.Function2 {
    public final int mode;
    /**
     * Typed as the shared ScrollableState so one field serves both modes. The mode decides the
     * cast, so a state that does not match its mode throws ClassCastException when invoked.
     */
    public final ScrollableState scrollState;
    public final Modifier modifier;
    public final float startPadding;
    public final float endPadding;
    public final LogLevel2 content;
    public final int flags;

    public ScrollableContentWrapper(ScrollableState scrollableState, Modifier modifier, float startPadding, float endPadding, LogLevel2 content, int flags, int mode) {
        this.mode = mode;
        this.scrollState = scrollableState;
        this.modifier = modifier;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.mode) {
            case 0:
                Composer $composer = (Composer) object;
                ((Integer) object2).intValue();
                // Bit 0 is set in the captured flags before updateChangedFlags, so 2 becomes 3.
                // The Integer argument is unboxed and then ignored.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ListComposables.scrollableContent((LazyListState) scrollState, modifier, startPadding, endPadding, content, $composer, $changed);
                return Unit.INSTANCE;
            default:
                Composer $composer2 = (Composer) object;
                ((Integer) object2).intValue();
                int $changed2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ListComposables.scrollFling((ListScrollState) scrollState, modifier, startPadding, endPadding, content, $composer2, $changed2);
                return Unit.INSTANCE;
        }
    }
}
