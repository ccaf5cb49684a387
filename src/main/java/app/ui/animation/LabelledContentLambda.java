/*
 * Restart block for the SnackBar composable. It keeps the arguments of one call, and when Compose
 * restarts that scope it calls SnackBar again with the same values and the newly supplied
 * Composer.
 */
package app.ui.animation;

import core.Unit;

import functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class LabelledContentLambda implements Function2 {
    public final String title;

    public final String subtitle;

    public final SnackPosition content;

    public final long color;

    public final float width;

    public final float height;

    public final SnackErrorType body;

    public final int changedFlags;

    public LabelledContentLambda(String title, String subtitle, SnackPosition snackPosition, long color, float width, float height, SnackErrorType snackErrorType, int changedFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.content = snackPosition;
        this.color = color;
        this.width = width;
        this.height = height;
        this.body = snackErrorType;
        this.changedFlags = changedFlags;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // changedFlags | 1 sets the low bit, which makes the restarted SnackBar run instead of
        // skipping. The changed value passed to invoke is read and ignored, so only the stored
        // mask counts, and the result is always Unit.
        SnackContentKt.SnackBar(this.title, this.subtitle, (SnackPosition) this.content, this.color, this.width, this.height, (SnackErrorType) this.body, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

}
