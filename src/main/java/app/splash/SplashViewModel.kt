package app.splash

import account.Account
import app.account.AccountFetcher
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.text.format.DateUtils
import androidx.lifecycle.SavedStateHandle
import app.data.storage.StoreAccessor
import app.flow2.ConnectionController
import app.flow2.ReviewManager
import app.flow2.SessionStore
import app.geo2.ContentMode
import app.geo2.Geolocation
import app.geolocation.GeolocationRepository
import app.helpers.CommonUtils
import app.popup.PopupManager
import app.popup2.PopupType
import app.remoteconfig.RemoteConfig
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.FinishCommand
import app.viewmodel.main.ReplaceAllCommand
import app.viewmodel.main.ReplaceCurrentCommand
import app.viewmodel.main.ToIntentCommand
import app.viewmodel.state.ContentState
import app.vpn.publish.PublishFlowSource
import app.wrapper.DelegateHolder
import appstate.AppStateHolder
import fingerprint.FingerprintProvider
import globalconfig.GlobalConfigProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import metrica.AppMetricaHolder
import purchase.PurchaseManager
import report.ReportBuilder
import session.UserSession
import app.settings.SettingsStore
import share.ShareHelper
import subscription.SubscriptionStore
import valneria.ExceptedApp

/**
 * View model of the start route, splash_screen_route. While the logo animates it runs the launch
 * steps in order (launch context, consent, geolocation, account token, account, telegraph, VPN
 * configurator and config, protocol, popup, open-app ad), then sends the user on: to the policy
 * screen when the policy is not accepted yet, otherwise to Home once the intro animation has
 * played.
 *
 * The parameters come in the order the Koin definition passes them.
 */
class SplashViewModel(
    handle: SavedStateHandle,
    internal val application: Application,
    shareHelper: ShareHelper,
    internal val geoLocator: GeolocationRepository,
    // The settings store: telegraph switch, policy acceptance and the country protocol.
    internal val countryProvider: SettingsStore,
    internal val globalConfigProvider: GlobalConfigProvider,
    fingerprintProvider: FingerprintProvider,
    publishFlowSource: PublishFlowSource,
    internal val adsConsentManager: AppMetricaHolder,
    internal val accountRepository: AccountFetcher,
    internal val delegateHolder: DelegateHolder,
    internal val tokenValidator: UserSession,
    connectionController: ConnectionController,
    internal val appConfigStore: RemoteConfig,
    purchaseManager: PurchaseManager,
    internal val subscriptionStore: SubscriptionStore,
    internal val telegraphConfig: AppStateHolder,
    internal val popupManager: PopupManager,
    reviewManager: ReviewManager,
    storeAccessor: StoreAccessor,
    internal val protocolStore: SessionStore,
    internal val accountStore: ReportBuilder,
) : BaseViewModel<State, SplashEvent>(
    ContentState(
        State(
            animation = SplashState.FIRST,
            popup = null,
            tokenExpiredVisibility = false,
            email = "",
            isOnTv = false
        )
    )
) {

    /**
     * True when the policy screen sent the user back here ("splash_screen_route/true"). The
     * argument may arrive as a string or as a boolean; anything else counts as false.
     */
    private val fromConsent: Boolean =
        handle.get<Any?>("from_consent_key")?.toString() == "true"

    /** Completed by ChooseApps once the intro of the logo animation has played. */
    private val introFinished = CompletableDeferred<Unit>()

    /**
     * The answer on the token-expired sheet: true for "continue as", false for "without
     * authorisation".
     */
    private val tokenAnswer = CompletableDeferred<Boolean>()

    init {
        launch(Dispatchers.IO) {
            runLaunchSteps()
        }
    }

    override fun handleEvent(event: SplashEvent) {
        when (event) {
            Event.SetIsOnTv -> launch(Dispatchers.Default) {
                eventHandler(UpdateIsOnTv())
            }

            is UpdateIsOnTv -> mapState { copy(isOnTv = false) }

            is Event.PopupButtonClicked -> onPopupButtonClicked(event.popup)

            Event.AuthWithToken -> tokenAnswer.complete(true)

            Event.AuthCanceled -> tokenAnswer.complete(false)

            Event.ChooseApps -> {
                // The logo goes on to its endless loop until the splash screen is left. The
                // screen may report the end more than once; completing again does nothing.
                mapState { copy(animation = SplashState.SECOND) }
                introFinished.complete(Unit)
            }
        }
    }

    /**
     * Each step logs its own outcome. A step that sends the user elsewhere (policy screen,
     * sign-in) or keeps the splash screen up (blocking popup) ends the run.
     */
    private suspend fun runLaunchSteps() {
        log("🚀 [Splash] ▶️ Launch steps started")
        val contentMode = fetchLaunchContext()
        // Where the user is comes before the consent: its link opens the policy of the user's country.
        val storedGeolocation = geoLocator.geolocationFlow().first()
        val geolocation = fetchGeolocation(storedGeolocation, storedGeolocation == null)
        if (!handleConsent(contentMode)) return

        if (!validateAccountToken(accountRepository.accountFlow().first())) return
        // When the server cannot be reached, the stored account is used.
        val account = fetchAccount() ?: accountRepository.accountFlow().first()
        setupAccount(contentMode)
        setupTelegraph(contentMode)
        setupVpnConfigurator()
        saveVpnConfig(geolocation, account)
        updateVpnProtocol(account)
        if (showPopup()) return
        runAdFlow(account, fromConsent)

        // Home opens only after the intro of the logo animation, however fast the steps were.
        introFinished.await()
        log("🚀 [Splash] ✅ Launch steps done — opening Home")
        navigate(ReplaceAllCommand("home_screen_route/null"))
    }

    /**
     * Stores the device time zone and returns the country it belongs to, null for a time zone of
     * no listed country.
     */
    private suspend fun fetchLaunchContext(): ContentMode? {
        log("🧭 [Launch] ▶️ Reading launch context")
        val geolocation = geoLocator.geolocationFlow().first()
        val contentMode = geoLocator.storeCurrentTimeZone()
        log("🧭 [Launch] ✅ Time zone country: ${contentMode?.name}, last known country: ${geolocation?.isoCode}")
        return contentMode
    }

    /**
     * False on a first start: the policy has not been accepted, so the policy screen replaces the
     * splash screen (it comes back here as "splash_screen_route/true" once accepted).
     */
    private fun handleConsent(contentMode: ContentMode?): Boolean {
        if (fromConsent || countryProvider.isPolicyAccepted()) {
            log("📜 [Consent] ✅ Policy accepted (time zone country: ${contentMode?.name})")
            return true
        }
        log("📜 [Consent] ⛔ Policy not accepted yet — opening the policy screen")
        navigate(ReplaceCurrentCommand("policy_screen_route"))
        return false
    }

    /**
     * Asks the server where the user is and stores the answer. When the request fails, the
     * stored geolocation is kept and returned.
     */
    private suspend fun fetchGeolocation(stored: Geolocation?, countryIsoCode: Boolean): Geolocation? {
        log("🌍 [Geolocation] ▶️ Fetching geolocation")
        val geolocation = fetchGeolocation(countryIsoCode) ?: return stored
        geoLocator.saveGeolocation(geolocation)
        return geolocation
    }

    /**
     * True when there is nobody signed in or the token still holds. For an expired token the
     * sheet asks the user: "continue as" opens sign-in with the account's email and ends the
     * launch steps (false); "without authorisation" signs out and the steps go on (true).
     */
    private suspend fun validateAccountToken(account: Account?): Boolean {
        if (account == null || account.email.isEmpty()) return true
        log("👤 [Account] ▶️ Validating the token of ${account.email}")
        if (validateToken()) {
            log("👤 [Account] ✅ Token is valid")
            return true
        }

        log("👤 [Account] ⚠️ Token expired — asking the user")
        mapState { copy(tokenExpiredVisibility = true, email = account.email) }
        val continueAsUser = tokenAnswer.await()
        mapState { copy(tokenExpiredVisibility = false) }

        if (continueAsUser) {
            log("👤 [Account] ➡️ Signing in again as ${account.email}")
            navigate(ReplaceAllCommand("sign_in_screen_route/Home/${account.email}"))
            return false
        }
        log("👤 [Account] ➡️ Continuing without authorisation")
        logout()
        return true
    }

    /**
     * Asks the server whether the stored token still holds. A failed request (no network, ...)
     * counts as valid, so an offline start does not sign the user out.
     */
    suspend fun validateToken(): Boolean = runCatching {
        tokenValidator.validateToken()
    }.onFailure { e ->
        log("👤 [Account] ⚠️ Token check failed: ${e.message}")
    }.getOrDefault(true)

    private suspend fun setupAccount(contentMode: ContentMode?) {
        log("👤 [Account] ▶️ Setting up account (time zone country: ${contentMode?.name})")
        val premium = updatePremiumStatus()
        log("👤 [Account] ✅ Account set up, premium: $premium")
    }

    /**
     * Stores whether the current account has an active premium subscription and returns it. No
     * account counts as not premium.
     */
    suspend fun updatePremiumStatus(): Boolean {
        val account = accountRepository.accountFlow().first()
        val premium = account?.hasActivePremium() == true
        subscriptionStore.setPremium(premium)
        log("💎 [Premium] ✅ Premium status: $premium")
        return premium
    }

    /**
     * Only for the pool time zones (RU, OM) with telegraph links switched on: fetches the telegraph
     * domains and verifies the API domain, within 10 s. Failures are logged and the steps go on.
     */
    private suspend fun setupTelegraph(contentMode: ContentMode?) {
        log("🌐 [Telegraph] ▶️ Starting telegraph setup")
        if (contentMode == null || !contentMode.isPoolTimeZone) {
            log("🌐 [Telegraph] ⛔ Skipping setup — user is not in RU or OM timezone")
            return
        }
        try {
            if (!countryProvider.telegraphLinksEnabled) {
                log("🌐 [Telegraph] ⚙️ Telegraph links disabled in config — skipping setup")
                return
            }
            withTimeout(10_000) {
                log("🌐 [Telegraph] ⏳ Fetching telegraph domains (timeout = 10s)...")
                val domains = accountStore.fetchDomains()
                log(
                    "🌐 [Telegraph] ✅ Domains received:" +
                        "\n   • API  = ${domains.domainApi}" +
                        "\n   • GAPI = ${domains.domainGapi}" +
                        "\n   • CDN  = ${domains.domainCdn}"
                )
                verifyApi(domains)
            }
        } catch (e: Throwable) {
            log("🌐 [Telegraph] ❌ Setup failed: ${e.message}")
            e.printStackTrace()
        }
    }

    private suspend fun setupVpnConfigurator() {
        log("⚙️ [VpnConfigurator] ▶️ Preparing the VPN configurator")
        runCatching {
            globalConfigProvider.setupConfigurator()
        }.onSuccess {
            log("⚙️ [VpnConfigurator] ✅ VPN configurator ready")
        }.onFailure { e ->
            log("⚙️ [VpnConfigurator] ❌ Setup failed: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Writes the user's geolocation, premium flag and excluded apps into the VPN library's global
     * config. Without a stored config nothing is written.
     */
    private suspend fun saveVpnConfig(geolocation: Geolocation?, account: Account?) {
        val config = globalConfigProvider.observeConfig().first()
        if (config == null) {
            log("⚙️ [VpnConfig] ⛔ No global config stored — skipping")
            return
        }
        // The apps the user excluded from the VPN, each package once.
        val excludedApps = HashSet<String>()
        (delegateHolder.delegate.exceptionsFlow().first() as? List<*>)?.forEach { app ->
            if (app is ExceptedApp) excludedApps.add(app.packageName)
        }
        val premium = account?.hasActivePremium() == true
        globalConfigProvider.updateConfig(
            config.copy(
                geolocation = geolocation?.toVpnGeolocation(),
                exclusions = excludedApps,
                isPremium = premium
            )
        )
        log("⚙️ [VpnConfig] ✅ Global config saved: country=${geolocation?.isoCode}, premium=$premium, excluded apps=${excludedApps.size}")
    }

    /**
     * A failure keeps the stored protocol.
     */
    private suspend fun updateVpnProtocol(account: Account?) {
        log("⚙️ [VpnProtocol] ▶️ Updating protocol")
        runCatching {
            updateProtocol(isPremium = account?.hasActivePremium() == true)
        }.onFailure { e ->
            log("⚙️ [VpnProtocol] ❌ Protocol update failed: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * True when a blocking popup is shown: the splash screen then stays with the dialog and the
     * launch steps end here.
     */
    private suspend fun showPopup(): Boolean {
        val premium = accountRepository.accountFlow().first()?.hasActivePremium() == true
        val translation = popupManager.findPopup(premium, PopupType.BLOCKER, premium, null)
        if (translation == null) {
            log("💬 [Popup] ✅ No blocking popup")
            return false
        }
        log("💬 [Popup] ⛔ Showing blocking popup: ${translation.title}")
        mapState {
            copy(
                popup = AlertPopup(
                    title = translation.title,
                    description = translation.description,
                    buttonText = translation.button,
                    link = translation.link
                )
            )
        }
        return true
    }

    /**
     * The popup blocks the app: its button opens the popup's link and the dialog stays; without
     * a link the button closes the app.
     */
    private fun onPopupButtonClicked(popup: AlertPopup) {
        val link = popup.link
        if (link.isNullOrEmpty()) {
            navigate(FinishCommand)
            return
        }
        navigate(ToIntentCommand(Intent(Intent.ACTION_VIEW, Uri.parse(link))))
    }

    /**
     * Starts the ad SDK and resets the daily shown-ads counter on a new day, then waits out the
     * open-app cooldown. Premium users and a start straight after the policy screen skip the
     * wait.
     */
    private suspend fun runAdFlow(account: Account?, skipOpenAppAd: Boolean) {
        val skip = skipOpenAppAd || account?.hasActivePremium() == true
        launch(Dispatchers.IO) {
            // The ad SDK starts on its own; the counter check below does not wait for it.
            launch { initAds(!skip) }
            resetShownAdsCounter()
        }
        AdFlowCoroutine(this, skip)()
    }

    suspend fun initAds(show: Boolean) {
        log("🔷 [Ads] ▶️ Initializing ads (show: $show)")
        adsConsentManager.adsInteractor.initialize(application, show)
        log("🔷 [Ads] ✅ Ads initialized")
    }

    /**
     * A missing date reads as 0, which is never today, so the first run also resets the count.
     */
    private fun resetShownAdsCounter() {
        val prefs = adsConsentManager.adsInteractor.advertisementRepository.preferences
        if (!DateUtils.isToday(prefs.prefs.getLong("AdvertisementRepositoryImpl.KEY_SHOWN_ADS_DATE", 0L))) {
            prefs.putInt(0, "AdvertisementRepositoryImpl.KEY_SHOWN_ADS_COUNT")
            prefs.putLong(System.currentTimeMillis(), "AdvertisementRepositoryImpl.KEY_SHOWN_ADS_DATE")
        }
    }

    internal fun log(message: String) = Companion.log(message)

    companion object {
        /**
         * Splash log lines go to the crash reporter's log.
         */
        fun log(message: String) {
            CommonUtils.recordCrashlyticsLog(message)
        }
    }
}
