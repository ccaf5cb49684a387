/*
 * Runs the sign-up sequence for one email, with each step depending on the one before it. It shows
 * loading, disconnects a non-disconnected VPN, stores the time zone, fetches a country code and
 * signs up with it. After a successful sign-up it refreshes push messaging (except on TV), reloads
 * the account, starts protocol resolution in the background, writes the geolocation into the
 * global VPN config and shows the success sheet. Each guarded step that fails sets an error state
 * and returns. An existing email instead sends the user to sign-in.
 */
package app.signup

import com.brivofen.R
import app.viewmodel.state.ContentState
import app.exceptions.ErrorMessage
import app.viewmodel.main.ReplaceToRootWithArgumentCommand
import app.geo2.Geolocation
import app.webview.NavTarget
import app.network.EmailExistException
import app.network.InvalidDataException
import app.network.NetworkException
import app.vpn.DisconnectedState
import app.vpn.VpnGlobalConfig
import app.splash.toVpnGeolocation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import java.net.UnknownHostException

internal class SignUpFlowCoroutine(private val viewModel: SignInViewModel, private val email: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // UI -> loading
        viewModel.logMessage("🔄 Updating UI to loading")
        viewModel.setLoading()

        // Current VPN status
        val statusComplete = viewModel.featureFlags.connectionFlow().first()
        viewModel.logMessage("🛡 VPN status: $statusComplete")

        // Disconnect VPN BEFORE geo fetch and sign up
        if (statusComplete !is DisconnectedState) {
            viewModel.logMessage("🔌 Disconnecting VPN before signup")
            try {
                // Any state other than DisconnectedState goes through DomainPollAction, capped at
                // 8000 ms; a timeout or any other throwable shows error_cancelled and ends the
                // flow.
                withTimeout(8000L) {
                    DomainPollAction(viewModel).invoke()
                }
            } catch (e: Throwable) {
                viewModel.logMessage("❌ VPN disconnect failed: ${e.message}")
                e.printStackTrace()
                viewModel.setError(ErrorMessage(R.string.error_cancelled))
                return
            }
            viewModel.logMessage("✅ VPN disconnected")
        }

        // Get user's timezone
        val tz = viewModel.telegraphConfig.storeCurrentTimeZone()
        viewModel.logMessage("🕓 Timezone: $tz")
        // Update Telegraph
        viewModel.setupTelegraph(tz)

        // Last known geolocation from database
        val lastGeolocation: Geolocation? = viewModel.telegraphConfig.geolocationFlow().first()
        val lastIsoCountryCode = lastGeolocation?.isoCode
        viewModel.logMessage("Last isoCode from database = $lastIsoCountryCode")

        // Get real geolocation
        val isoCountryCode: String? = try {
            viewModel.logMessage("🌍 Fetching geolocation with timeout = 8000ms")
            withTimeout(8000L) {
                // A fresh request (not the cached location); the answer is stored as the last
                // known geolocation.
                viewModel.telegraphConfig.container.config.loadLocation(true)
                    ?.also { viewModel.telegraphConfig.saveGeolocation(it) }
                    ?.isoCode
            }
        } catch (e: Throwable) {
            viewModel.logMessage("⚠️ Failed to fetch geolocation: ${e.message}")
            viewModel.logMessage("Try to receive last geolocation")
            lastIsoCountryCode
        }

        // A country code is required by signUp, so having none from either source ends the flow
        // with error_cancelled.
        if (isoCountryCode == null) {
            viewModel.logMessage("❌ No ISO country code found, aborting signup")
            viewModel.setError(ErrorMessage(R.string.error_cancelled))
            return
        }

        viewModel.logMessage("🌐 ISO country code: $isoCountryCode")

        // Sign up
        try {
            viewModel.logMessage("📤 Calling authInteractor.signUp")
            withTimeout(8000L) {
                viewModel.authInteractor.signUp(email, isoCountryCode)
            }
        } catch (error: Throwable) {
            viewModel.logMessage("❌ Signup failed: ${error.message}")
            // The first matching branch wins. A NetworkException caused by EmailExistException
            // passes the NetworkException branch and reaches the navigation branch. A cause of
            // UnknownHostException shows error_no_internet. Any unmatched error shows
            // error_signup_data.
            when {
                error is CancellationException -> viewModel.setError(ErrorMessage(R.string.error_cancelled))
                error.cause is CancellationException -> viewModel.setError(ErrorMessage(R.string.error_cancelled))
                error.cause is UnknownHostException -> viewModel.setError(ErrorMessage(R.string.error_no_internet))
                error is TimeoutCancellationException -> viewModel.setError(ErrorMessage(R.string.error_cancelled))
                error is NetworkException &&
                    error.cause !is EmailExistException &&
                    error.cause !is InvalidDataException -> viewModel.setError(ErrorMessage(R.string.error_cancelled))
                // Reached by an error caused by EmailExistException.
                error.cause is EmailExistException -> {
                    // Send the user to sign-in with the entered email
                    val email = viewModel.stateFlow.value.value()!!.email.trim()
                    val route = "sign_in_screen_route/${NavTarget.Home}/$email"
                    viewModel.navigate(
                        ReplaceToRootWithArgumentCommand(
                            direction = route,
                            key = "sign_up_to_sign_in_email_key" to email.trim()
                        )
                    )
                    return
                }
                else -> viewModel.setError(ErrorMessage(R.string.error_signup_data))
            }
            // setError replaces the loading state, so the loading indicator ends with the error.
            return
        }

        // Sign up successful, update messaging unless on TV
        if (!viewModel.stateFlow.value.value()!!.isOnTv) {
            viewModel.logMessage("✅ Signup success, refreshing messaging")
            viewModel.pushNotifier.refreshToken()
            viewModel.pushNotifier.setToken(null)
        }

        // Fetch account, resolve protocol and update global config
        try {
            viewModel.logMessage("👤 Fetching account and setting protocol")
            viewModel.authRepository.refreshAccount()
            val account = viewModel.authRepository.accountFlow()
            // False when there is no account or it has no active premium.
            val isPremium = account.first()?.hasActivePremium() == true
            // The launch is not awaited, so the protocol may be saved after the success sheet
            // appears, and its failures are not caught by this try block.
            viewModel.launch(Dispatchers.IO) {
                GeoConfigUpdateCoroutine(viewModel, isPremium)(this)
            }
            val globalConfig: VpnGlobalConfig? = viewModel.globalConfigStore.observeConfig().first()
            // With no global config, nothing is written. Otherwise the geolocation is the one
            // saved during the fresh fetch or, if that failed, the older stored one. A null
            // geolocation clears the field.
            if (globalConfig != null) {
                val geolocation: Geolocation? = viewModel.telegraphConfig.geolocationFlow().first()
                viewModel.globalConfigStore.updateConfig(
                    globalConfig.copy(
                        geolocation = geolocation?.toVpnGeolocation()
                    )
                )
            }
            viewModel.logMessage("🌐 Global config updated with geo info")
        } catch (tr: Throwable) {
            viewModel.logMessage("❌ Failed to fetch/update account config: ${tr.message}")
            viewModel.setError(tr)
            return
        }

        viewModel.logMessage("🎉 Sign-up completed successfully, showing success sheet")
        // The success sheet shows the constructor email, untrimmed, and `!!` requires the state to
        // hold content.
        viewModel.state.update {
            ContentState(it.value()!!.copy(email = email, signUpSuccessSheetVisibility = true))
        }
    }
}
