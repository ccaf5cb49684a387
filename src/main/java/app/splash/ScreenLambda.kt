/*
 * Renders one of two screens and turns every user action into an event object passed to the given
 * handler, which it never interprets itself. The screen state is read through value() and cast on
 * each access, so both branches read fresh data on recomposition. The variant is fixed at
 * construction, so one instance always draws the same screen.
 */
package app.splash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.compose.util.CustomAlertDialog
import app.premium.MessageBoxButton
import app.premium.MessageBoxSheet
import app.signin.SignInEvent
import app.signin.SignInScreenContainer
import app.signin.SignInViewModel
import app.signin.State as SignInFormState
import app.viewmodel.state.LoadingState
import app.viewmodel.state.ScreenState
import app.ui.screens.ProgressAlertDialog
import com.brivofen.R

/**
 * Screen content shared by the splash screen (variant 0) and the sign-in screen (any other variant).
 */
class ScreenLambda(
    private val text: String,
    private val payload: Any?,
    private val variant: Int,
) : @Composable (ScreenState<*>, (Any?) -> Unit) -> Unit {

    @Composable
    override fun invoke(screenState: ScreenState<*>, eventHandler: (Any?) -> Unit) {
        // Variant 0 needs a String payload and State data, and any other variant needs a
        // SignInViewModel payload and sign-in State data. Otherwise the casts below throw
        // ClassCastException.
        when (variant) {
            0 -> {
                // Keyed on Unit, so SetIsOnTv is sent once when this branch enters composition,
                // not on every recomposition.
                LaunchedEffect(Unit) {
                    eventHandler(Event.SetIsOnTv)
                }

                val showError by remember { mutableStateOf(true) }
                val popup = (screenState.value() as State).popup
                if (popup != null && showError) {
                    // The dismiss handler does nothing, so the only event this dialog sends is
                    // PopupButtonClicked carrying the shown popup.
                    CustomAlertDialog(
                        title = popup.title,
                        description = popup.description,
                        positiveButtonText = popup.buttonText,
                        descriptionMaxLines = Int.MAX_VALUE,
                        positiveButtonClick = { eventHandler(Event.PopupButtonClicked(popup)) },
                        onDismissRequest = {}
                    )
                }

                // The sheet's visibility follows tokenExpiredVisibility, and with cancelable false
                // and a no-op onClose, the only ways out are the two buttons: continuing as the
                // stored email sends AuthWithToken, and the other sends AuthCanceled.
                MessageBoxSheet(
                    visible = (screenState.value() as State).tokenExpiredVisibility,
                    title = text,
                    description = payload as String,
                    secondaryAction = MessageBoxButton(
                        testId = "id_button_without_authorization",
                        titleRes = R.string.sign_in_without_authorisation,
                        action = { eventHandler(Event.AuthCanceled) }
                    ),
                    primaryAction = MessageBoxButton(
                        testId = "id_button_continue_as",
                        title = stringResource(R.string.continue_as, (screenState.value() as State).email),
                        action = { eventHandler(Event.AuthWithToken) }
                    ),
                    onClose = {},
                    cancelable = false
                )

                SplashScreenContainer((screenState.value() as State).animation) { eventHandler(Event.ChooseApps) }
            }

            else -> {
                // Keyed on text, so a new link value cancels the running effect and sends
                // ProcessLink again with the new text.
                LaunchedEffect(text) {
                    eventHandler(SignInEvent.ProcessLink(text))
                }

                val context = LocalContext.current
                val viewModel = payload as SignInViewModel
                // The effect collection runs in this effect's coroutine, so it stops when the
                // screen leaves composition; the context is the one captured when the effect
                // started.
                LaunchedEffect(Unit) {
                    viewModel.collectEffects(context, eventHandler)
                }

                // The progress dialog is drawn over the form rather than replacing it, so a
                // LoadingState must still hold sign-in State data for the casts below.
                if (screenState is LoadingState) {
                    ProgressAlertDialog()
                }

                // The arguments are positional, in the order sign-in click, email change, password
                // change, Google sign-in, forgot password; swapping lambdas would send the wrong
                // events.
                SignInScreenContainer(
                    (screenState.value() as SignInFormState).email,
                    (screenState.value() as SignInFormState).password,
                    (screenState.value() as SignInFormState).highlightInputField,
                    { eventHandler(SignInEvent.SignInClicked) },
                    { eventHandler(SignInEvent.EmailChanged(it)) },
                    { eventHandler(SignInEvent.PasswordChanged(it)) },
                    { eventHandler(SignInEvent.SignInWithGoogle(context)) },
                    { eventHandler(SignInEvent.ForgotPasswordClicked) }
                )
            }
        }
    }
}
