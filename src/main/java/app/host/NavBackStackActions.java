/*
 * A no-argument action that, chosen by kind, resets one saved-state key on a navigation back-stack
 * entry or pops the back stack. Kinds 0, 3, 4 and 6 write to the previous entry, kinds 1, 2 and 5
 * to the current entry, and any other kind calls popBackStack. When the target entry or its
 * SavedStateHandle is null, nothing is written and no error is raised. It always returns Unit.
 */
package app.host;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavBackStackActions implements Function0 {
    public final int kind;
    public final NavHostController navController;

    /**
     * One instance is bound to a single NavHostController and a fixed kind, so each reset action
     * needs its own object.
     */
    public NavBackStackActions(NavHostController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        SavedStateHandle savedStateHandle;
        switch (this.kind) {
            case 0:
                NavBackStackEntry previousEntry = this.navController.getPreviousBackStackEntry();
                // The assignment inside the condition runs only when previousEntry is non-null, so
                // savedStateHandle is never read while unset.
                if (previousEntry != null && (savedStateHandle = previousEntry.getSavedStateHandle()) != null) {
                    savedStateHandle.set("hide_questions_key", Boolean.FALSE);
                }
                break;
            case 1:
                NavBackStackEntry currentEntry = this.navController.getCurrentBackStackEntry();
                if (currentEntry != null && (savedStateHandle = currentEntry.getSavedStateHandle()) != null) {
                    savedStateHandle.set("show_thanx_bottom_sheet_key", Boolean.FALSE);
                }
                break;
            case 2:
                NavBackStackEntry currentEntry2 = this.navController.getCurrentBackStackEntry();
                if (currentEntry2 != null && (savedStateHandle = currentEntry2.getSavedStateHandle()) != null) {
                    savedStateHandle.set("change_server", Boolean.FALSE);
                }
                break;
            case 3:
                NavBackStackEntry previousEntry2 = this.navController.getPreviousBackStackEntry();
                if (previousEntry2 != null && (savedStateHandle = previousEntry2.getSavedStateHandle()) != null) {
                    // String-valued keys get an empty string here instead of Boolean.FALSE.
                    savedStateHandle.set("open_home_screen_key", "");
                }
                break;
            case 4:
                NavBackStackEntry previousEntry3 = this.navController.getPreviousBackStackEntry();
                if (previousEntry3 != null && (savedStateHandle = previousEntry3.getSavedStateHandle()) != null) {
                    savedStateHandle.set("about_us_key", Boolean.FALSE);
                }
                break;
            case 5:
                NavBackStackEntry currentEntry3 = this.navController.getCurrentBackStackEntry();
                if (currentEntry3 != null && (savedStateHandle = currentEntry3.getSavedStateHandle()) != null) {
                    // Kinds 5 and 6 write the same key, to the current entry and the previous
                    // entry respectively.
                    savedStateHandle.set("home_to_sign_in_email_key", "");
                }
                break;
            case 6:
                NavBackStackEntry previousEntry4 = this.navController.getPreviousBackStackEntry();
                if (previousEntry4 != null && (savedStateHandle = previousEntry4.getSavedStateHandle()) != null) {
                    savedStateHandle.set("home_to_sign_in_email_key", "");
                }
                break;
            default:
                // The boolean result of popBackStack is ignored.
                this.navController.popBackStack();
                break;
        }
        return Unit.INSTANCE;
    }
}
