/*
 * Replays the note composable on recomposition with the seven saved arguments, forwarding the
 * saved changed flags with bit 0 set and 0 as the final argument.
 */
package app.premium;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ComposeTextRow implements Function2 {

    public final Modifier modifier;
    public final String  text;
    public final int padding;
    public final int spacing;
    public final int verticalPadding;
    public final Arrangement.HorizontalOrVertical arrangement;
    public final String label;
    /**
     * Captured $changed bits; the Integer given to invoke is only type-checked, never used.
     */
    public final int changedFlags;

    /**
     * Fields are stored as given, in the same order that Note receives them.
     */
    public ComposeTextRow(Modifier modifier, String text, int padding, int spacing, int verticalPadding, Arrangement.HorizontalOrVertical arrangement, String label, int changedFlags) {
        this.modifier = modifier;
        this.text = text;
        this.padding = padding;
        this.spacing = spacing;
        this.verticalPadding = verticalPadding;
        this.arrangement = arrangement;
        this.label = label;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changedParam) {
        Composer $composer = (Composer) composer;
        ((Integer) changedParam).getClass();
        int $dirty = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // The trailing 0 is fixed, so every restart passes the same value there no matter how the
        // holder was built.
        NoteKt.Note(this.modifier, this.text, this.padding, this.spacing, this.verticalPadding, this.arrangement, this.label, $composer, $dirty, 0);
        return Unit.INSTANCE;
    }
}
