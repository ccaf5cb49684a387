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
import app.viewmodel.state.ErrorState
import app.viewmodel.state.ShowSnack
import app.exceptions.ErrorMessage
import app.helpers.setSemanticsTag
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.brivofen.R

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
        ErrorMessageLine(state)
    }

    /**
     * The message of a failed step ([ErrorState] with an [ErrorMessage]), or of a notice
     * ([ShowSnack], in the accent colour), over the screen's bottom, as long as the screen is in
     * that state; other failures carry no text for the user.
     */
    @Composable
    private fun ErrorMessageLine(state: ScreenState<*>) {
        val message = ((state as? ErrorState<*>)?.error as? ErrorMessage) ?: (state as? ShowSnack<*>)?.message ?: return
        Box(Modifier.fillMaxSize().padding(Dimens.p), contentAlignment = Alignment.BottomCenter) {
            Text(
                text = stringResource(message.stringRes),
                modifier = Modifier.setSemanticsTag("id_snack_error_message"),
                color = colorResource(if (state is ShowSnack<*>) R.color.accent else R.color.red),
                style = AppTypography.smallTitleRegularTextStyle
            )
        }
    }

    /**
     * True while no activity of the app is started, so the user does not see it.
     */
    @JvmStatic
    fun isAppInBackground(): Boolean =
        !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
