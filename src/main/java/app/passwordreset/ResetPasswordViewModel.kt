package app.passwordreset

import app.exceptions.ErrorMessage
import app.geolocation.GeolocationRepository
import app.navigation.isValidEmail
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.HomeRoute
import app.viewmodel.state.ConfigLoaded
import app.viewmodel.state.ContentState
import app.vpn.publish.PublishFlowSource
import auth.repository.AuthRepositoryImpl
import kotlinx.coroutines.Dispatchers
import com.brivofen.R

/**
 * View model of reset_password_screen_route: the user enters an e-mail (prefilled from the
 * sign-in screen through OnEmailTextChanged), the reset button sends the reset e-mail
 * (submitReset: VPN disconnect, then the request with the country of the stored geolocation),
 * and on success the success sheet is shown; its OK button returns to the screen below.
 */
class ResetPasswordViewModel(
    // Used by submitReset/pollResetStatus to disconnect the VPN before the request.
    internal val publishSource: PublishFlowSource,
    // The stored geolocation; its ISO code goes with the request.
    internal val geolocationRepository: GeolocationRepository,
    // Sends the reset request (sendResetEmail).
    internal val widgetStore: AuthRepositoryImpl,
) : BaseViewModel<PasswordResetState, PasswordResetEvent>(
    ContentState(
        PasswordResetState(
            highlightInputField = false,
            email = "",
            resetSuccessSheetVisibility = false
        )
    )
) {

    override fun handleEvent(event: PasswordResetEvent) {
        when (event) {
            is OnEmailTextChanged -> mapState { copy(email = event.email) }

            ResendEmailEvent -> submit()

            ResetSubmitEvent -> {
                // The sheet's OK reports it twice (its closing, then the button): only the first
                // returns, or the screen under reset would be left as well.
                if (state.value.value()?.resetSuccessSheetVisibility != true) return
                mapState { copy(resetSuccessSheetVisibility = false) }
                navigate(HomeRoute)
            }

            ResetBackEvent -> navigate(HomeRoute)
        }
    }

    /**
     * An address that is not a valid e-mail highlights the field and shows invalid_email without
     * any request. Otherwise the highlight is cleared and the reset runs on IO; when it ends in
     * ConfigLoaded (sent), the success sheet is shown.
     */
    private fun submit() {
        val email = state.value.value()?.email?.trim().orEmpty()
        if (!email.isValidEmail()) {
            mapState { copy(highlightInputField = true) }
            setError(ErrorMessage(R.string.invalid_email))
            return
        }
        mapState { copy(highlightInputField = false) }
        launch(Dispatchers.IO) {
            submitReset(this@ResetPasswordViewModel, email)
            if (state.value is ConfigLoaded) {
                mapState { copy(resetSuccessSheetVisibility = true) }
            }
        }
    }
}
