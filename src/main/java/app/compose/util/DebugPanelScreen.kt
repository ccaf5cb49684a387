package app.compose.util

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import app.config4.DebugPanelScreenLambda
import app.config4.ConfigChange
import app.config4.State
import app.config4.SettingsViewModel
import org.koin.viewmodel.defaultExtras
import app.executor.NavHostHelper
import app.viewmodel.state.ScreenState
import org.koin.compose.currentKoinScope
import org.koin.compose.viewmodel.koinViewModel

@Suppress("UNCHECKED_CAST")
@Composable
fun DebugPanelScreen(navController: NavHostController) {
    // Composing this screen outside a ViewModelStoreOwner fails at once with
    // IllegalStateException.
    val owner = LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val defaultExtras = defaultExtras(owner)
    val scope = currentKoinScope()
    NavHostHelper.Host(navController, koinViewModel<SettingsViewModel>(viewModelStoreOwner = owner, extras = defaultExtras, scope = scope), { state: ScreenState<State>, onEvent: (ConfigChange) -> Unit ->
        // The panel's content object itself: the holder's cached ComposableLambda wraps an object
        // that is no (state, onEvent, composer, changed) function, so its call throws.
        DebugPanelScreenLambda(state, onEvent)
    })
}
