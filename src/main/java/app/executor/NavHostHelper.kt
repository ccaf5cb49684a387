package app.executor

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.navigation.NavigationFlowCollector
import app.viewmodel.main.BaseViewModel
import app.viewmodel.state.ScreenState

/**
 * Binds a screen to its view model.
 */
object NavHostHelper {

    /**
     * Shows [content] with the view model's current state and its event handler, and applies the
     * navigation commands that the view model sends to [navController] while the screen is shown.
     */
    @JvmStatic
    @Composable
    fun <S, E> Host(
        navController: NavHostController,
        viewModel: BaseViewModel<S, E>,
        content: @Composable (ScreenState<S>, (E) -> Unit) -> Unit,
    ) {
        val activity = LocalContext.current as? Activity
        LaunchedEffect(viewModel, navController) {
            NavigationFlowCollector(viewModel, navController, activity)()
        }
        val state by viewModel.stateFlow.collectAsStateWithLifecycle()
        content(state, viewModel.eventHandler)
    }

    /**
     * True while no activity of the app is started, so the user does not see it.
     */
    @JvmStatic
    fun isAppInBackground(): Boolean =
        !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
