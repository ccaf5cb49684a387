/*
 * Drives the sign-up screen: handleEvent updates SignInState through mapState, navigates, or
 * starts the sign-up flow. A sign-up click trims and validates the email. An invalid email
 * highlights the field and sets an error; a valid one runs SignUpFlowCoroutine on the IO
 * dispatcher. setupTelegraph fetches domains and checks the API domain within ten seconds, and
 * logs any failure instead of throwing it. The destination after success is fixed when the view
 * model is built, from a saved-state argument.
 */
package app.signup

import androidx.lifecycle.SavedStateHandle
import app.account.AccountFetcher
import app.flow2.SessionStore
import app.geo2.ContentMode
import auth.AuthInteractor
import fingerprint.FingerprintProvider
import app.geolocation.GeolocationRepository
import app.helpers.CommonUtils
import globalconfig.GlobalConfigProvider
import messaging.MessagingTokenManager
import report.ReportBuilder
import app.settings.SettingsStore
import subscription.SubscriptionStore
import app.viewmodel.state.ContentState
import app.exceptions.ErrorMessage
import app.navigation.isValidEmail
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.HomeRoute
import app.viewmodel.main.PushWithArgumentCommand
import app.viewmodel.main.ReplaceCurrentCommand
import app.viewmodel.main.SettingsRoute
import app.webview.NavTarget
import app.vpn.publish.PublishFlowSource
import widget.WidgetStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withTimeout

/**
 * The sign-up screen's view model. The sign-up itself (OnSignUpClick) runs in SignUpFlowCoroutine:
 * VPN disconnect ([featureFlags]), telegraph setup ([navigator]), geolocation ([telegraphConfig]),
 * the backend sign-up with the token stored ([authInteractor]), the messaging token
 * ([pushNotifier]), then the account ([authRepository]), the protocol ([protocolStore]) and the
 * VPN global config ([globalConfigStore]).
 */
class SignInViewModel(
    handle: SavedStateHandle,
    internal val navigator: ReportBuilder,
    internal val settingsStore: SettingsStore,
    internal val authInteractor: AuthInteractor,
    internal val authRepository: AccountFetcher,
    internal val featureFlags: PublishFlowSource,
    private val userProfile: FingerprintProvider,
    internal val telegraphConfig: GeolocationRepository,
    private val subscriptionStore: SubscriptionStore,
    private val resourceProvider: WidgetStore,
    internal val pushNotifier: MessagingTokenManager,
    internal val globalConfigStore: GlobalConfigProvider,
    internal val protocolStore: SessionStore,
) : BaseViewModel<SignInState, SignInEvent>(
        initialState = ContentState(
            SignInState(
                email = "",
                signUpSuccessSheetVisibility = false,
                highlightInputField = false,
                isOnTv = false
            )
        )
    ) {

    /**
     * Read once from the saved-state handle; when the argument is absent it is null, and
     * OnSuccessContinue then goes to Settings.
     */
    private val successDestination: NavTarget? = handle["success_signin_direction"]

    override fun handleEvent(event: SignInEvent) {
        when (event) {
            is OnNavigateHome -> navigate(HomeRoute)

            is OnEmailTextChanged -> {
                val input = event.email
                // Stores the text as typed; trimming happens only when the email is read for
                // sign-up or navigation.
                mapState { copy(email = input) }
            }

            is OnSignUpClick -> {
                // Clears any earlier highlight, so a retried valid email doesn't keep the error
                // styling.
                mapState { copy(highlightInputField = false) }
                val email = stateFlow.value.value()!!.email.trim()
                logMessage("📝 Signup flow started with email: $email")

                // Invalid input stops here: the field is highlighted, an error is set, and no
                // coroutine is launched.
                if (!email.isValidEmail()) {
                    logMessage("❌ Invalid email format")
                    mapState { copy(highlightInputField = true) }
                    setError(ErrorMessage(2131887419))
                    return
                }

                launch(Dispatchers.IO) {
                    // Hands this view model and the launched coroutine scope to
                    // SignUpFlowCoroutine, which runs on the IO dispatcher.
                    SignUpFlowCoroutine(this@SignInViewModel, email)(this)
                }
            }

            is ButtonGroup -> {
                val email = stateFlow.value.value()!!.email.trim()
                val destination = NavTarget.Home
                // Pushes the sign-in route with Home embedded in the path and passes the trimmed
                // email under the home_to_sign_in_email_key argument.
                navigate(
                    PushWithArgumentCommand(
                        "sign_in_screen_route/$destination/null",
                        "home_to_sign_in_email_key" to email
                    )
                )
            }

            is OnSuccessContinue -> {
                // Home goes to the home route and Subscription replaces the current screen with
                // the subscription route; null or any other target falls through to Settings.
                when (successDestination) {
                    NavTarget.Home -> navigate(HomeRoute)
                    NavTarget.Subscription -> navigate(ReplaceCurrentCommand("subscription_screen_route"))
                    else -> navigate(SettingsRoute)
                }
            }

            is OnSuccessSheetDismiss -> mapState { copy(signUpSuccessSheetVisibility = false) }

            is PremiumConfig -> mapState { copy(email = event.email) }
        }
    }

    internal suspend fun setupTelegraph(contentMode: ContentMode?) {
        logMessage("🌐 [Telegraph] ▶️ Starting telegraph setup")
        // Returns early when no content mode is known or its isPoolTimeZone flag is false, before
        // any settings are read.
        if (contentMode == null || !contentMode.isPoolTimeZone) {
            logMessage("🌐 [Telegraph] ⛔ Skipping setup — user is not in RU or OM timezone")
            return
        }
        try {
            // Checked inside the try, so an exception from the settings read is logged instead of
            // propagating.
            if (!settingsStore.telegraphLinksEnabled) {
                logMessage("🌐 [Telegraph] ⚙️ Telegraph links disabled in config — skipping setup")
                return
            }

            // The 10 000 ms limit covers both the domain fetch and the API-domain check; when it
            // expires, withTimeout throws and the catch below logs it.
            withTimeout(10_000) {
                logMessage("🌐 [Telegraph] ⏳ Fetching telegraph domains (timeout = 10s)...")
                val domains = navigator.fetchDomains()
                logMessage(
                    "🌐 [Telegraph] ✅ Domains received:" +
                        "\n   • API  = ${domains.domainApi}" +
                        "\n   • GAPI = ${domains.domainGapi}" +
                        "\n   • CDN  = ${domains.domainCdn}"
                )
                verifyApiDomainWithTimeout(domains)
            }
        } catch (e: Throwable) {
            // Any failure, including the timeout, is logged and its stack trace printed, and the
            // method then returns normally.
            logMessage("🌐 [Telegraph] ❌ Setup failed: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Every log line in this view model goes through CommonUtils.recordCrashlyticsLog.
     */
    internal fun logMessage(msg: String) = CommonUtils.recordCrashlyticsLog(msg)
}
