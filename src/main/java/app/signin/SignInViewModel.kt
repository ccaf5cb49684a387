/*
 * Runs the sign-in screen. handleEvent keeps the typed email and password in State and checks the
 * email format. It then hands the sign-in to SignInFlowJob on the IO dispatcher, passing this view
 * model along with it. The init block reads a post-sign-in destination and an optional
 * carried-over email from the saved state handle before any event arrives. setupTelegraph is a
 * separate suspend step that may fetch domains under a timeout, and logTelegraph sends every
 * step's message to the crash log.
 */
package app.signin

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.account.AccountFetcher
import app.geolocation.GeolocationRepository
import app.geo2.ContentMode
import app.helpers.CommonUtils
import fingerprint.FingerprintProvider
import app.navigation.isValidEmail
import app.remoteconfig.RemoteConfig
import auth.credentials.PasswordCredentialClient
import permissions.PermissionChecker
import purchase.PurchaseManager
import subscription.SubscriptionStore
import app.settings.SettingsStore
import app.ui.animation.SnackErrorType
import app.exceptions.ErrorMessage
import app.flow2.SessionStore
import auth.AuthInteractor
import messaging.MessagingTokenManager
import widget.WidgetStore
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.HomeRoute
import app.viewmodel.main.PushWithArgumentCommand
import app.viewmodel.state.ContentState
import app.viewmodel.state.ShowSnack
import app.vpn.publish.PublishFlowSource
import app.wrapper.DelegateHolder
import app.prefs.AppPreferences
import app.webview.NavTarget
import report.ReportBuilder
import globalconfig.GlobalConfigProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import com.brivofen.R

/**
 * The starting State has an empty email and password, no highlighted field and isOnTv false.
 * Dependencies not marked private stay reachable to helpers such as SignInFlowJob and
 * FetchTelegraphDomains, which are given this view model.
 */
class SignInViewModel(
    handle: SavedStateHandle,
    internal val repository: ReportBuilder,
    internal val config: SettingsStore,
    internal val signInRepository: WidgetStore,
    internal val accountFetcher: AccountFetcher,
    // The server list: the premium server picked after a premium sign-in (SignInFlowJob).
    internal val analytics: PurchaseManager,
    internal val globalConfigProvider: GlobalConfigProvider,
    internal val publishFlow: PublishFlowSource,
    internal val passwordCredentialClient: PasswordCredentialClient,
    private val fingerprintProvider: FingerprintProvider,
    private val subscriptionStore: SubscriptionStore,
    internal val geolocationRepository: GeolocationRepository,
    private val contextProvider: Context,
    internal val delegateHolder: DelegateHolder,
    // The settings flow: whether excluded apps are in use (SignInFlowJob).
    internal val permissionChecker: PermissionChecker,
    private val remoteConfig: RemoteConfig,
    // Logs in and stores the account token (SignInFlowJob).
    internal val authInteractor: AuthInteractor,
    // Where the protocol chosen after sign-in is saved (PremiumPoolJob).
    internal val protocolStore: SessionStore,
    // Refreshes the messaging token after sign-in, except on TV (SignInFlowJob).
    internal val messagingTokenManager: MessagingTokenManager,
    // The app preferences: the last signed-in email and the selected location (SignInFlowJob).
    internal val settingsRepository: AppPreferences,
) : BaseViewModel<State, SigninEvent>(
    ContentState(State(email = "", password = "", highlightInputField = false, isOnTv = false))
) {

    private var telegraphChecked = false

    /**
     * Where to go after a successful sign-in, read once from the saved state handle in init; it is
     * null when the caller set none.
     */
    internal var successSignInDirection: NavTarget? = null

    init {
        successSignInDirection = handle.get<NavTarget?>("success_signin_direction")
        telegraphChecked = true

        // An email carried over from sign-up is used only when it is non-empty and not the literal
        // text "null", so a null that was turned into a string never fills the field.
        handle.get<String?>("sign_up_to_sign_in_email_key")?.let { email ->
            if (email.isNotEmpty() && email != "null") {
                mapState { copy(email = email) }
                // After the email is copied into the state, the whole state is wrapped in
                // ShowSnack with the current value, so the info snack carries the updated content.
                state.update {
                    ShowSnack(
                        ErrorMessage(R.string.restore_signin_info),
                        it.value(),
                        SnackErrorType.INFO
                    )
                }
            }
        }
    }

    /**
     * Returns early when geoInfo is null or not isPoolTimeZone, and does nothing more when
     * config.telegraphLinksEnabled is false. Otherwise FetchTelegraphDomains runs with this view
     * model for at most 10,000 ms.
     */
    internal suspend fun setupTelegraph(geoInfo: ContentMode?) {
        logTelegraph("🌐 [Telegraph] ▶️ Starting telegraph setup")

        if (geoInfo == null || !geoInfo.isPoolTimeZone) {
            logTelegraph("🌐 [Telegraph] ⛔ Skipping setup — user is not in RU or OM timezone")
            return
        }

        try {
            if (config.telegraphLinksEnabled) {
                withTimeout(10_000) {
                    FetchTelegraphDomains(this@SignInViewModel).execute()
                }
            } else {
                logTelegraph("🌐 [Telegraph] ⚙️ Telegraph links disabled in config — skipping setup")
            }
        } catch (e: Throwable) {
            // Any failure, including the timeout thrown by withTimeout after 10 seconds, is logged
            // here instead of being rethrown to the caller.
            logTelegraph("🌐 [Telegraph] ❌ Setup failed: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Every message, including the sign-in steps logged in handleEvent, goes to
     * CommonUtils.recordCrashlyticsLog.
     */
    internal fun logTelegraph(message: String) {
        SignInViewModel::class.simpleName
        CommonUtils.recordCrashlyticsLog(message)
    }

    /**
     * Runs while the sign-in content is shown: asks the credential manager, with the screen's
     * [context], for a saved login to fill the form (InitAccountManager through [eventHandler]).
     */
    fun collectEffects(context: Context, eventHandler: (Any?) -> Unit) {
        eventHandler(InitAccountManager(context))
    }

    override fun handleEvent(event: SigninEvent) {
        when (event) {
            is OnEmailTextChanged -> mapState { copy(email = event.email) }

            is OnPasswordTextChanged -> mapState { copy(password = event.password) }

            is OnSignupClick -> mapState { event.applyTo(this) }

            is InitAccountManager -> {
                // The credential request runs on the IO dispatcher, off the main thread, using the
                // context carried by the event.
                viewModelScope.launch(Dispatchers.IO) {
                    requestCredentials(event.context)
                }
            }

            is OnSigninClick -> {
                // Loading is switched on before validation; the invalid-email branch ends it with
                // setError, which replaces the loading state.
                setLoading()
                // Both fields are read from the current content value and trimmed; value()!!
                // throws if the state holds no content.
                val email = state.value.value()!!.email.trim()
                val password = state.value.value()!!.password.trim()
                logTelegraph("🚪 Starting sign-in flow")
                logTelegraph("📧 Email: $email")
                // An invalid email ends here with an error, so no sign-in job starts.
                if (!email.isValidEmail()) {
                    logTelegraph("❌ Invalid email format")
                    setError(ErrorMessage(2131887419))
                    return
                }
                viewModelScope.launch(Dispatchers.IO) {
                    // SignInFlowJob gets the launch scope, this view model, the trimmed
                    // credentials and the event's context, and carries out the rest of the
                    // sign-in.
                    SignInFlowJob(this, this@SignInViewModel, email, password, event.context).run()
                }
            }

            is NavigateHome -> navigate(HomeRoute)

            is OnForgotPasswordClick -> {
                // The trimmed email, which may be empty, is passed to the reset-password route
                // under sign_in_to_restore_email_key.
                val email = state.value.value()!!.email.trim()
                navigate(PushWithArgumentCommand(
                    direction = "reset_password_screen_route",
                    key = Pair("sign_in_to_restore_email_key", email)
                ))
            }
        }
    }

}
