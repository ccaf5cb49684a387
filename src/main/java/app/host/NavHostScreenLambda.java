/*
 * A restart lambda for two composables that share the same inputs: kind 0 calls NavGraph and any
 * other kind calls ServersScreen. Both get the stored NavHostController and BoolStateViewModel.
 * The changed flags stored at construction are reused on each call, and the composer comes from
 * the caller.
 */
package app.host;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import app.servers.ui.ServersScreenKt;
import app.viewmodel.main.BoolStateViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NavHostScreenLambda implements Function2 {
    /**
     * The flags from the call being restarted; each invoke turns them into new flags instead of
     * using the second argument.
     */
    public final int changedFlags;
    public final int kind;
    public final NavHostController navController;
    public final BoolStateViewModel uiState;

    public NavHostScreenLambda(NavHostController navHostController, BoolStateViewModel boolStateViewModel, int changedFlags, int kind) {
        this.kind = kind;
        this.navController = navHostController;
        this.uiState = boolStateViewModel;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        ((Integer) changed).getClass();
        switch (kind) {
            case 0:
                // Sets bit 0 of the stored flags and passes them through updateChangedFlags before
                // they reach NavGraph.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                NavGraphKt.NavGraph(this.navController, this.uiState, (Composer) composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ServersScreenKt.ServersScreen(this.navController, this.uiState, (Composer) composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
