package ui.inputcontrols;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda of {@link AsyncImage#AsyncImageContent}: calls it again with the captured modifier
 * and image resource (branch 2 of app.premium.ComposeLambdaCall, moved here so the image control
 * builds on its own). The second invoke argument is ignored.
 */
public final class AsyncImageRestart implements Function2 {
    public final Modifier modifier;
    public final Integer imageRes;
    public final int changedFlags;

    public AsyncImageRestart(Modifier modifier, Integer imageRes, int changedFlags) {
        this.modifier = modifier;
        this.imageRes = imageRes;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Bit 0 is set so updateChangedFlags treats this as a forced re-run.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        AsyncImage.AsyncImageContent(this.modifier, this.imageRes, (Composer) composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
