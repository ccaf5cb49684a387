package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.executor.NavHostHelper
import org.koin.androidx.compose.koinViewModel

/**
 * The home destination: binds the Koin-provided [HomeViewModel] to the nav controller and shows
 * [HomeNavContent] for its state.
 *
 * The three values come back from other screens through the saved state handle:
 * [repeatAskingPermission] from the VPN-permission explainer, [changeServer] from the server list,
 * and [openHomeScreenKey] names the server the caller opened home for. [restartApp] runs when the
 * state asks the screen to close (see HomeNavContent).
 */
@Composable
fun HomeScreen(
    navController: NavHostController,
    repeatAskingPermission: Boolean,
    changeServer: Boolean,
    openHomeScreenKey: String,
    restartApp: () -> Any?,
) {
    val viewModel = koinViewModel<HomeViewModel>()
    // The content lambda is rebuilt only when one of the inputs changes, so its keyed effects see
    // each new value once.
    val content = remember(viewModel, repeatAskingPermission, changeServer, openHomeScreenKey, restartApp) {
        HomeNavContent(
            repeatAskingPermission,
            { restartApp() },
            changeServer,
            openHomeScreenKey,
            viewModel,
        )
    }
    NavHostHelper.Host(navController, viewModel, content)
}
