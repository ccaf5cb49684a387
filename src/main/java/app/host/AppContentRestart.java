package app.host;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda of AppContent (kind 0 of ScreenLambda, moved here): replays it with the flags
 * captured when it was created.
 */
public final class AppContentRestart implements Function2 {
    public final int changedFlags;

    public AppContentRestart(int changedFlags) {
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // Or-ing 1 sets the low bit, which Compose reads as a forced recomposition.
        AppKt.AppContent((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
