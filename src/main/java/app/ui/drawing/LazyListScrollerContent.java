/*
 * Calls ListComposables.lazyListScroller again with the list state, item count, modifier, spacing,
 * padding, content and scroll callback captured at construction, so the same arguments can be
 * replayed against the Composer passed in.
 */
package app.ui.drawing;

import kotlin.Unit;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class LazyListScrollerContent implements kotlin.jvm.functions.Function2 {
    public final LazyListState listState;
    public final int itemCount;
    public final Modifier modifier;
    public final float spacingDp;
    public final float paddingDp;
    public final LogLevel2 content;
    public final kotlin.jvm.functions.Function0 onScroll;
    /**
     * The changed bits captured at construction; each invoke reuses them instead of reading the
     * second argument.
     */
    public final int flags;

    public LazyListScrollerContent(LazyListState lazyListState, int itemCount, Modifier modifier, float spacingDp, float paddingDp, LogLevel2 content, kotlin.jvm.functions.Function0 onScroll, int flags) {
        this.listState = lazyListState;
        this.itemCount = itemCount;
        this.modifier = modifier;
        this.spacingDp = spacingDp;
        this.paddingDp = paddingDp;
        this.content = content;
        this.onScroll = onScroll;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer $composer = (Composer) object;
        ((Integer) object2).intValue();
        // The Integer argument is ignored. The mask is the captured flags with bit 0 set, so 0
        // becomes 1, passed through updateChangedFlags.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ListComposables.lazyListScroller(listState, itemCount, modifier, spacingDp, paddingDp, content, onScroll, $composer, $changed);
        return Unit.INSTANCE;
    }
}
