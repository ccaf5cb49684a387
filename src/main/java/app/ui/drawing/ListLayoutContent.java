/*
 * Calls ListComposables.listLayout again with the index, count, columns, modifier, enabled flag,
 * width bounds and content captured at construction. The Composer it receives and a changed mask
 * derived from the stored flags are added as the last two arguments.
 */
package app.ui.drawing;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ListLayoutContent implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final int index;
    public final int count;
    public final int columns;
    public final Modifier modifier;
    public final boolean enabled;
    public final float minWidth;
    public final float maxWidth;
    public final LogLevel2 content;
    /**
     * The changed bits captured at construction. Every call reuses them; the second argument to
     * invoke is only unboxed and never supplies them.
     */
    public final int flags;

    public ListLayoutContent(int index, int count, int columns, Modifier modifier, boolean enabled, float minWidth, float maxWidth, LogLevel2 content, int flags, int mode) {
        this.mode = mode;
        this.index = index;
        this.count = count;
        this.columns = columns;
        this.modifier = modifier;
        this.enabled = enabled;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.mode) {
            case 0:
                Composer $composer = (Composer) object;
                ((Integer) object2).intValue();
                // The mask is the captured flags with bit 0 set, so flags 4 gives 5, and then
                // updateChangedFlags adjusts it.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Arguments go to listLayout in constructor order starting from index, with the
                // Composer and the mask last.
                ListComposables.listLayout(index, count, columns, modifier, enabled, minWidth, maxWidth, content, $composer, $changed);
                return Unit.INSTANCE;
            default:
                Composer $composer2 = (Composer) object;
                ((Integer) object2).intValue();
                int $changed2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ListComposables.listLayout(index, count, columns, modifier, enabled, minWidth, maxWidth, content, $composer2, $changed2);
                return Unit.INSTANCE;
        }
    }
}
