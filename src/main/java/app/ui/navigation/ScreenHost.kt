package app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.executor.NavHostHelper
import app.model2.AppInfo
import app.ui.compose.AllAppsUiData
import app.ui.compose.AppItem
import app.ui.compose.SearchViewModel
import app.viewmodel.state.ScreenState
import ui.AllAppsBackClicked

/**
 * Binds the all-apps screen to its view model: [content] gets the state, a back callback (sends
 * AllAppsBackClicked) and a result callback (sends AppItem for the clicked app).
 */
@Composable
fun ScreenHost(
    navController: NavHostController,
    viewModel: SearchViewModel,
    content: @Composable (ScreenState<AllAppsUiData>, () -> Unit, (AppInfo) -> Unit) -> Unit,
) {
    NavHostHelper.Host(navController, viewModel) { state, eventHandler ->
        val onBack = remember(eventHandler) { { eventHandler(AllAppsBackClicked) } }
        val onResult = remember(eventHandler) { { app: AppInfo -> eventHandler(AppItem(app)) } }
        content(state, onBack, onResult)
    }
}
