/*
 * Signs a user in with an email and password, driving the sign-in screen through the view model:
 * loading, VPN disconnect, time zone setup, authentication, account cleanup, messaging token,
 * credential save, account fetch with premium setup, and finally navigation. The view model is the
 * shared hub: every repository, flow and state holder used here is reached through it. The steps
 * run one after another in run. The VPN, sign-in and account stages catch their own failures, set
 * an error on the view model and return early, so no navigation happens after them.
 */
package app.signin

import android.content.Context
import app.exceptions.ErrorMessage
import app.geo2.ContentMode
import app.splash.toVpnGeolocation
import app.network.InvalidDataException
import app.network.NetworkException
import app.network.TooManyTriesException
import app.network.UserNotFoundException
import app.settings.Settings2
import app.vpn.DisconnectedState
import app.viewmodel.main.HomeRoute
import app.viewmodel.main.SettingsRoute
import app.viewmodel.main.ReplaceCurrentCommand
import app.webview.NavTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.TimeoutCancellationException
import java.net.UnknownHostException
import java.util.HashSet
import java.util.concurrent.CancellationException

/**
 * Holds the inputs of one sign-in attempt; the fields are only read here.
 */
class SignInFlowJob(
    private var scope: CoroutineScope,
    private var viewModel: SignInViewModel,
    private var email: String,
    private var password: String,
    private var appContext: Context
) {

    /**
     * The VPN has to be disconnected before authentication starts, and both waits are capped at
     * 8000 ms by withTimeout.
     */
    suspend fun run() {
        viewModel.logTelegraph("🔄 Updating UI to loading")
        viewModel.setLoading()

        // VPN check
        val vpnStatus = viewModel.publishFlow.connectionFlow().first()
        viewModel.logTelegraph("🛡 VPN status: $vpnStatus")
        if (vpnStatus !is DisconnectedState) {
            viewModel.logTelegraph("🔌 Disconnecting VPN before sign-in")
            try {
                // If PollUntilReady has not finished within 8 seconds, the block is cancelled with
                // TimeoutCancellationException, which the catch below receives like any other
                // failure.
                withTimeout(8000) {
                    PollUntilReady(viewModel).execute()
                }
            } catch (vpnError: Throwable) {
                viewModel.logTelegraph("❌ VPN disconnect timeout/failure: ${vpnError.message}")
                vpnError.printStackTrace()
                // Stops before sign-in and shows the error; nothing navigates.
                viewModel.setError(ErrorMessage(2131887470))
                return
            }
            viewModel.logTelegraph("✅ VPN disconnected")
        }

        // Geolocation
        val timezone = viewModel.geolocationRepository.storeCurrentTimeZone()
        viewModel.logTelegraph("🕒 Timezone resolved: $timezone")
        resolveTimezone(timezone)

        // Sign-in
        viewModel.logTelegraph("🔐 Calling AuthInteractor.signIn")
        try {
            // Any throwable from signIn, including the timeout after 8 seconds, goes to
            // handleSignInFailure, which turns it into a message.
            withTimeout(8000) {
                viewModel.authInteractor.signIn(email, password) // suspending call
            }
        } catch (error: Throwable) {
            handleSignInFailure(error)
            return
        }

        // Auth success
        viewModel.logTelegraph("✅ Auth success")

        // When the stored last-signed-in email differs from the entered one, all app exceptions
        // are deleted and the entered email is stored, so signing in again with the same email
        // keeps them.
        if (viewModel.settingsRepository.getString("AccountRepositoryImpl.KEY_LAST_LOGGED_IN_EMAIL", "") != email) {
            viewModel.logTelegraph("AppExceptionsFeature: clearUserApps")
            viewModel.delegateHolder.delegate.appExceptionsRepository.delegate.deleteAll() // suspending call
            viewModel.settingsRepository.putString(
                email,
                "AccountRepositoryImpl.KEY_LAST_LOGGED_IN_EMAIL"
            )
        }

        // Messaging token refresh (skip for TV)
        if (!viewModel.stateFlow.value.value()!!.isOnTv) {
            viewModel.messagingTokenManager.refreshToken()
            viewModel.messagingTokenManager.setToken(null)
            viewModel.logTelegraph("📬 Messaging: token refreshed")
        }


        // AccountManager signUp
        viewModel.passwordCredentialClient.savePassword(email, password, appContext)
        viewModel.logTelegraph("🗂 AccountManager: signUp called")

        //  Account fetch
        viewModel.logTelegraph("👤 Fetching account")
        try {
            // refreshAccount runs before the account flow is read.
            viewModel.accountFetcher.refreshAccount()
            val account = viewModel.accountFetcher.accountFlow().first()

            viewModel.logTelegraph("👤 Account is premium: ${account?.hasActivePremium()}")

            // A null account counts as not premium.
            val isPremium = account != null && account.hasActivePremium()

            // PremiumPoolJob runs in its own coroutine on Dispatchers.IO, and run does not wait
            // for it, so the protocol save can finish after navigation.
            viewModel.launch(Dispatchers.IO) {
                PremiumPoolJob(viewModel, isPremium).run(this)
            }
            // Only premium accounts get the location holder setting, the server selection and the
            // global config update.
            if (account != null && account.hasActivePremium()) {
                viewModel.logTelegraph("💎 Premium pool stopped")
                viewModel.settingsRepository.putString(
                    "2",
                    "SettingsRepositoryImpl.PREF_SELECTED_LOCATION_HOLDER"
                )
                val geolocation = viewModel.geolocationRepository.geolocationFlow().first()
                // Looks up the recommended keys for the time zone and country and takes the last
                // used server from them. A null result or a null id leaves the current server
                // selection unchanged.
                val premiumServer = viewModel.analytics.dataSource.connectionManager
                    .recommendedKeysFlow(timezone, geolocation?.isoCode).first()?.lastUsedServer
                val serverId = premiumServer?.id
                viewModel.logTelegraph("🌍 Selected premium server id: $serverId")
                if (serverId != null) {
                    viewModel.analytics.dataSource.selectServer(serverId)
                }

                // Global config update
                val vpnGlobalConfig = viewModel.globalConfigProvider.observeConfig().first()
                // Without a stored global config, the premium update is skipped.
                if (vpnGlobalConfig != null) {
                    val currentGeolocation = viewModel.geolocationRepository.geolocationFlow().first()?.toVpnGeolocation()
                    // The package names of the excepted apps, duplicates removed, or an empty set
                    // when the setting to use exceptions is off.
                    val excludedApps: HashSet<String> = combine(
                        viewModel.delegateHolder.delegate.exceptionsFlow(),
                        viewModel.permissionChecker.store.createFlow() as Flow<Settings2>
                    ) { apps, settings ->
                        if (settings.useExceptions) apps.map { it.packageName }.toHashSet() else HashSet()
                    }.first()
                    // copy keeps every other field and overwrites geolocation, the exclusion set
                    // and the premium flag.
                    viewModel.globalConfigProvider.updateConfig(
                        vpnGlobalConfig.copy(
                            geolocation = currentGeolocation,
                            exclusions = excludedApps,
                            isPremium = true
                        )
                    )
                    viewModel.logTelegraph("🌐 Global config updated with premium and geo info")
                }
            }
        } catch (setupError: Throwable) {
            // A failure while fetching the account or during premium setup shows the error and
            // stops before navigation.
            viewModel.logTelegraph("❌ Account setup failed: ${setupError.message}")
            viewModel.setError(setupError)
            return
        }

        // Navigate
        viewModel.logTelegraph("✅ Sign-in flow complete, navigating to: ${viewModel.successSignInDirection}")
        // A null direction falls back to Home. Subscription replaces the current screen with the
        // route instead of pushing it.
        when (viewModel.successSignInDirection) {
            NavTarget.Home -> viewModel.navigate(HomeRoute)
            NavTarget.Settings -> viewModel.navigate(SettingsRoute)
            NavTarget.Subscription -> viewModel.navigate(ReplaceCurrentCommand("subscription_screen_route"))
            null -> viewModel.navigate(HomeRoute)
        }
    }

    /**
     * Only forwards the time zone to the view model's telegraph setup.
     */
    private suspend fun resolveTimezone(timezone: ContentMode?) {
        viewModel.setupTelegraph(timezone)
    }

    /**
     * The when takes the first branch that matches, so order decides the message. For example, a
     * NetworkException whose cause is InvalidDataException matches the NetworkException branch
     * before the InvalidDataException one, while a NetworkException whose cause is
     * UserNotFoundException matches no branch and falls through to else.
     */
    private fun handleSignInFailure(error: Throwable) {
        viewModel.logTelegraph("❌ Sign-in failed: ${error.message}")

        // String resource ids of the error message
        val message = when {
            error is CancellationException -> 2131887470
            error.cause is CancellationException -> 2131887470
            error.cause is UnknownHostException -> 2131887243

            error is TimeoutCancellationException -> 2131887470
            error is NetworkException &&
                    error.cause !is UserNotFoundException -> 2131887470

            error.cause is InvalidDataException ->
                2131887419

            error.cause is TooManyTriesException ->
                2131886289

            else -> 2131887521
        }

        // Sets the error first, then copies the state with the highlight flag set.
        viewModel.setError(ErrorMessage(message))
        // The failed attempt highlights both input fields.
        viewModel.mapState { copy(highlightInputField = true) }
    }
}
