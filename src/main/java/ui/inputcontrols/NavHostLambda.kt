/*
 * Composes one of three destinations picked by index, casting first, second and the argument to
 * what that destination needs, so each index must get matching values. Index 0 runs bottom-sheet
 * content in the given ColumnScope with its dismiss callback, index 1 shows the home screen, and
 * any other index shows the servers screen.
 */
package ui.inputcontrols

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.home.HomeScreen
import app.host.NavBackStackActions
import app.premium.DispatchLambda
import app.servers.ui.ServersScreen
import app.viewmodel.main.BoolStateViewModel

public class NavHostLambda(public val index: Int,
    public val first: Any,
    public val second: Any) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    public operator fun invoke(argument: Any) {
        when (index) {
            0 -> {
                // Bottom sheet content, handed the sheet's dismiss action.
                val content = first as @Composable ColumnScope.(() -> Unit) -> Unit
                val onDismiss = second as () -> Unit
                (argument as ColumnScope).content(onDismiss)
            }
            1 -> {
                val navController = first as NavHostController
                // Both flags come from the current back-stack entry's saved state and the key from
                // the previous entry's; a missing entry or value becomes false or an empty string.
                val repeatAskingPermission = navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("repeat_asking_permission")
                val changeServer = navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("change_server")
                val openHomeScreenKey = navController.previousBackStackEntry?.savedStateHandle?.get<String>("open_home_screen_key")
                val activity = second as AppCompatActivity
                val activityAction = remember(activity) { DispatchLambda(activity, 3) }
                HomeScreen(navController, repeatAskingPermission == true, changeServer == true, openHomeScreenKey ?: "", activityAction)
                // SideEffect runs these after every successful composition; remember keyed on
                // navController reuses the same action objects until the controller changes.
                SideEffect(remember(navController) { NavBackStackActions(navController, 2) } as () -> Unit)
                SideEffect(remember(navController) { NavBackStackActions(navController, 3) } as () -> Unit)
            }
            else -> {
                ServersScreen(first as NavHostController, second as BoolStateViewModel, currentComposer, 0)
            }
        }
    }
}
