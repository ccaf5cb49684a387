/*
 * Drives the menu screen by turning the first stored account into UI state and mapping each menu
 * event to a state change, a navigation command or background work. The init block subscribes to
 * the accounts flow for the life of viewModelScope, so each new first account rewrites the account
 * and premium fields through provideAccount. handleEvent is the single entry point, and the sheet
 * visibility flags in State are changed only from its branches. Background branches run on
 * Dispatchers.IO and read repository flows with firstOrNull, so each read is a one-shot snapshot
 * rather than a subscription. Logout and the OnPrivacyClick branch both call refreshPremiumStatus,
 * which sends a VPN disconnect.
 */
package app.session

import android.content.Context
import android.content.Intent
import app.provider.DomainUrls
import com.brivofen.R
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.account.AccountFetcher
import advertising.AdManager
import com.brivofen.globalconfig.build.FlavorBuildType
import connectivity.ConnectivityRepository
import fingerprint.FingerprintProvider
import app.flavor.AppContextSettings
import app.geolocation.GeolocationRepository
import globalconfig.GlobalConfigProvider
import app.helpers.CommonUtils
import com.vpnlib.feature.notification.NotificationHelper
import app.notifications.NotificationSettings
import app.preferences.UserPreferencesStore
import app.remoteconfig.RemoteConfig
import app.settings.SettingsStore
import app.viewmodel.state.ContentState
import subscription.SubscriptionStore
import app.viewmodel.main.AmazonSubscriptionsCommand
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.FinishCommand
import app.viewmodel.main.HuaweiSubscriptionsCommand
import app.viewmodel.main.PlaymarketSubscriptionsCommand
import app.viewmodel.main.PushCommand
import app.vpn.DisconnectAction
import app.vpn.DisconnectedState
import app.vpn.DisconnectingState
import app.vpn.publish.PublishFlowSource
import widget.WidgetStore
import account.Account
import session.UserSession
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

/**
 * Manages the UI state for the main menu, including account details, subscription status,
 * and user interaction logic like navigation and premium features.
 */
class MenuViewModel(
    private val context: Context,
    private val configRepo: SettingsStore,
    private val accountRepo: AdManager,
    private val tokenStorage: AccountFetcher,
    internal val analytics: AppContextSettings,
    private val vpnConnectionStateFlow: PublishFlowSource,
    private val accountUUIDRepository: NotificationHelper,
    private val sessionManager: NotificationSettings,
    private val authManager: GlobalConfigProvider,
    private val vpnManager: FingerprintProvider,
    private val apiManager: GeolocationRepository,
    private val purchaseHandler: RemoteConfig,
    internal val logger: WidgetStore,
    private val timeProvider: SubscriptionStore,
    private val userPreferences: UserPreferencesStore,
    private val routing: ConnectivityRepository,
    private val userSession: UserSession,
) : BaseViewModel<State, MenuEvent>(ContentState(State())) {

    init {
        // mapNotNull drops empty lists, so an empty account list leaves the previous account in
        // state. flowOn moves everything above it, including provideAccount, onto IO. After catch
        // logs an upstream error the flow completes, so later account changes are no longer
        // collected.
        tokenStorage.accounts()
            .mapNotNull { items -> items.firstOrNull() }
            .onEach(::provideAccount)
            .catch { e -> Log.e("MenuViewModel", "Error loading account data", e) }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    /**
     * Copies the domain account field by field into AccountUiEntity, so the UI state holds its own
     * value rather than the Account object.
     */
    private fun provideAccount(account: Account) {
        // The account and isPremium are set in one copy, so observers never see a new account
        // paired with the old premium flag.
        mapState {
            copy(
                account = AccountUiEntity(
                    id = account.id,
                    backendId = account.backendId,
                    email = account.email,
                    daysLeft = account.daysLeft,
                    type = account.type,
                    endsAt = account.endsAt,
                    subscriptionOfferAccessMonth = account.subscriptionOfferAccessMonth,
                    subscriptionGatewayKey = account.subscriptionGatewayKey
                ),
                // The plan row and the manage or add-days button follow it (nothing else set it).
                isPremium = account.hasActivePremium()
            )
        }
    }

    /**
     * Handles user events from the menu screen.
     *
     * @param event The [MenuEvent] to process.
     */
    override fun handleEvent(event: MenuEvent) {
        // Each branch either flips a sheet flag at once with mapState, navigates on the caller's
        // thread, or launches a coroutine on IO.
        when (event) {
            is OpenScreen -> {
                // The direction string is pushed unchanged and is not checked against known routes
                // here.
                navigate(PushCommand(event.direction))
            }

            // Logout disconnects the VPN if it is still up, then ends the session (the token and
            // the stored account are removed).
            OnSignOutClick -> {
                // Only shows the confirmation sheet; the logout itself waits for OnLogoutClick.
                mapState { copy(logoutSheetVisibility = true) }
            }

            OnLogoutSheetDismiss -> {
                mapState { copy(logoutSheetVisibility = false) }
            }

            OnLogoutClick -> {
                // The sheet is hidden before the coroutine starts, so it closes even while logout
                // is still running.
                mapState { copy(logoutSheetVisibility = false) }
                launch(Dispatchers.IO) {
                    // Both calls are sequential suspend calls in one coroutine, so the disconnect
                    // request completes before logout begins.
                    refreshPremiumStatus()
                    userSession.logout()
                    // The accounts flow skips the empty list, so the menu shows the sign-in itself.
                    mapState { copy(account = null, isPremium = false) }
                }
            }

            OnRateAppClick -> {
                mapState { copy(rateAppSheetVisibility = true) }
            }

            OnPrivacyClick -> {
                // The two launches run concurrently, so there is no fixed order between clearing
                // the config token and preferences and sending the disconnect.
                launch(Dispatchers.IO) {
                    loadAccountState()
                }
                launch(Dispatchers.IO) {
                    refreshPremiumStatus()
                }
                // The rate screen is pushed at once, before either background job finishes.
                navigate(PushCommand("rate_screen_route"))
            }

            is OnSupportEmailClick -> {
                launch(Dispatchers.IO) {
                    // A null locale skips the language check and gives an empty address.
                    val locale: Locale? = context.getCurrentLocale()
                    val email = locale?.let {
                        // Only the language part is compared, so ru_RU and ru_UA both pick the
                        // Russian support address and en_US picks the general one.
                        if (it.language == "ru") {
                            "support-ru@mail.example"
                        } else {
                            "support@mail.example"
                        }
                    } ?: ""
                    // A null result is possible, and in that case the click does nothing.
                    val openEmail = createOpenEmailApp(email)
                    // Navigation is switched to the main dispatcher before it is issued.
                    withContext(Dispatchers.Main) {
                        if (openEmail != null) {
                            navigate(OpenWebFlow(openEmail))
                        }
                    }
                }
            }

            OnManageSubscriptionClick -> {
                launch(Dispatchers.IO) {
                    // Takes one snapshot of the config; if the config flow ends empty, null is
                    // passed to createManageSubscriptionUrl.
                    val openEmail = createManageSubscriptionUrl(
                        authManager.observeConfig().firstOrNull()
                    )
                    withContext(Dispatchers.Main) {
                        if (openEmail != null) {
                            navigate(OpenWebFlow(openEmail))
                        }
                    }
                }
            }

            OnContactClick -> {
                launch(Dispatchers.IO) {
                    // A null URL from getRegionUrl means the click does nothing.
                    val url = getRegionUrl(context)

                    if (url != null) {
                        // Here navigate is called from the IO coroutine, with no switch to Main.
                        navigate(OpenWebFlow(url))
                    }
                }
            }

            OnLegalClick -> {
                launch(Dispatchers.IO) {
                    // The push is wrapped in an IO launch, so it happens after handleEvent has
                    // returned.
                    navigate(PushCommand("legal_screen_route"))
                }
            }

            OnHelpClick -> {
                // Store builds open their own store's subscriptions; the else branch covers the
                // FREE_APK and NODE builds.
                when (configRepo.appConfig.flavorBuildType) {
                    FlavorBuildType.PLAY_MARKET -> navigate(PlaymarketSubscriptionsCommand)
                    FlavorBuildType.AMAZON -> navigate(AmazonSubscriptionsCommand)
                    FlavorBuildType.HUAWEI -> navigate(HuaweiSubscriptionsCommand)
                    else -> {
                        launch(Dispatchers.IO) {
                            // A missing list becomes empty through orEmpty, so with no accounts
                            // url is null and nothing opens. Example: for accounts A and B, where
                            // A's email yields null and B's yields a URL, B's URL is opened.
                            val url = tokenStorage.accounts().firstOrNull().orEmpty()
                                .firstNotNullOfOrNull {
                                    // The first account whose URL is non-null is used.
                                    createSubsHelpUrl(it.email)
                                }

                            if (url != null) {
                                navigate(OpenWebFlow(url))
                            }
                        }
                    }
                }
            }

            OnGetPremiumClick -> {
                // The event is logged before the flavor check, so every click is counted whichever
                // route follows.
                CommonUtils.logAnalyticsEvent(
                    name = "premium_upgrade_click",
                    map = mapOf(
                        "ScreenName" to "menu_screen",
                        "Action" to "premium_upgrade",
                        "ButtonName" to "get_premium_button"
                    )
                )
                when (configRepo.appConfig.flavorBuildType) {
                    // Only FREE_APK builds open the support email here; every other flavor pushes
                    // the subscription screen.
                    FlavorBuildType.FREE_APK ->
                        launch(Dispatchers.IO) {
                            val locale: Locale? = context.getCurrentLocale()
                            val email = locale?.let {
                                if (it.language == "ru") {
                                    "support-ru@mail.example"
                                } else {
                                    "support@mail.example"
                                }
                            } ?: ""
                            val openEmail = createOpenEmailApp(email)
                            withContext(Dispatchers.Main) {
                                if (openEmail != null) {
                                    navigate(OpenWebFlow(openEmail))
                                }
                            }
                        }

                    else ->
                        navigate(PushCommand("subscription_screen_route"))
                }
            }

            OnRateAppSheetDismiss -> {
                mapState { copy(rateAppSheetVisibility = false) }
            }

            OnPremiumBenefitsClick -> {
                launch(Dispatchers.IO) {
                    // The check reads the stored accounts, not the UI state: a missing or empty
                    // list sends the user to sign-in.
                    if (tokenStorage.accounts().firstOrNull().isNullOrEmpty()) {
                        navigate(PushCommand("sign_in_route"))
                    } else {
                        // This mapState runs from the IO coroutine.
                        mapState { copy(premiumBenefitsSheetVisibility = true) }
                    }
                }
            }

            OnUpgradeClick -> {
                // Unlike OnPremiumBenefitsClick, this reads the account from the current UI state;
                // when value() yields null, the account is treated as absent.
                val account = stateFlow.value.value()?.account
                // An account whose email is empty or lacks an @ is sent to sign-in, just like a
                // missing account.
                if (account != null && !account.isEmailInvalid) {
                    mapState { copy(premiumBenefitsSheetVisibility = true) }
                } else {
                    launch(Dispatchers.IO) {
                        navigate(PushCommand("sign_in_route"))
                    }
                }
            }

            OnPremiumDialogUpgradeClick -> {
                CommonUtils.logAnalyticsEvent(
                    name = "premium_upgrade_click",
                    map = mapOf(
                        "ScreenName" to "premium_benefits_dialog",
                        "Action" to "premium_upgrade",
                        "ButtonName" to "get_premium_button"
                    )
                )
                // The dialog is hidden before the route is chosen, so it closes on every path.
                mapState { copy(premiumBenefitsSheetVisibility = false) }
                when (configRepo.appConfig.flavorBuildType) {
                    FlavorBuildType.FREE_APK ->
                        if (stateFlow.value.value()?.account != null) {
                            navigate(PushCommand("subscription_screen_route"))
                        } else {
                            launch(Dispatchers.IO) {
                                val locale: Locale? = context.getCurrentLocale()
                                val email = locale?.let {
                                    if (it.language == "ru") {
                                        "support-ru@mail.example"
                                    } else {
                                        "support@mail.example"
                                    }
                                } ?: ""
                                val openEmail = createOpenEmailApp(email)
                                withContext(Dispatchers.Main) {
                                    if (openEmail != null) {
                                        navigate(OpenWebFlow(openEmail))
                                    }
                                }
                            }
                        }

                    else ->
                        navigate(PushCommand("subscription_screen_route"))
                }
            }

            is OnAddMoreDays -> {
                launch(Dispatchers.IO) {
                    val locale: Locale? = context.getCurrentLocale()
                    // A null locale falls back to the event's email instead of an empty string;
                    // when a locale is present, the event's email is ignored.
                    val email = locale?.let {
                        if (it.language == "ru") {
                            "support-ru@mail.example"
                        } else {
                            "support@mail.example"
                        }
                    } ?: event.email
                    val openEmail = createOpenEmailApp(email)
                    withContext(Dispatchers.Main) {
                        if (openEmail != null) {
                            navigate(OpenWebFlow(openEmail))
                        }
                    }
                }
            }

            OnCloseClick -> {
                navigate(FinishCommand)
            }

            is OnSubscriptionPlanClick -> {
                // Uses the same event name as OnGetPremiumClick but a different ButtonName, so the
                // two buttons can be told apart.
                CommonUtils.logAnalyticsEvent(
                    name = "premium_upgrade_click",
                    map = mapOf(
                        "ScreenName" to "menu_screen",
                        "Action" to "premium_upgrade",
                        "ButtonName" to "subscription_plan_button"
                    )
                )
                navigate(PushCommand("subscription_screen_route"))
            }

            // UpdateIsOnTv carries no value of its own: it always stands for isOnTv = false.
            is UpdateIsOnTv -> {
                mapState { copy(isOnTv = false) }
            }

            OnPremiumBenefitsCloseClick -> {
                mapState { copy(premiumBenefitsSheetVisibility = false) }
            }

            OnShareClick -> {
                // shareApp returns without doing anything when no geolocation iso code is stored.
                launch(Dispatchers.IO) {
                    shareApp()
                }
            }

        }
    }

    /**
     * Clears the session data of the stored VPN config, reloads in the background
     * and resets the user preferences.
     */
    internal suspend fun loadAccountState() {
        // Clears the token of the VPN library's config and keeps the rest. Nothing is written if
        // the config flow completes empty.
        authManager.observeConfig().firstOrNull()?.let { config ->
            authManager.updateConfig(
                config.copy(
                    token = null
                )
            )
        }
        // This launch is not awaited, so loadAccountState can return while getServers is still
        // running.
        launch(Dispatchers.IO) {
            sessionManager.getServers()
        }
        // Only showDebugUi and lastUpdated are reset to false; all other preference fields keep
        // their values, and an empty preferences flow writes nothing.
        userPreferences.flow().firstOrNull()?.let {
            userPreferences.update(
                it.copy(
                    showDebugUi = false,
                    lastUpdated = false
                )
            )
        }
    }

    /**
     * Shares the link where the app is got, which depends on the store the build was made for;
     * the web download page follows the stored country. Nothing is shared without a country code.
     */
    private suspend fun shareApp() {
        // The Elvis return exits before any intent is built when the geolocation is missing or has
        // a null isoCode.
        val code = apiManager.geolocationFlow().firstOrNull()?.isoCode ?: return
        val packageName = context.packageName
        // This when has no else, so it must list every flavor; adding a flavor will not compile
        // until it gets a link.
        val downloadUri = when (configRepo.appConfig.flavorBuildType) {
            FlavorBuildType.FREE_APK, FlavorBuildType.NODE -> "https://" + DomainUrls.getDownloadUrl(code)
            FlavorBuildType.PLAY_MARKET -> "https://play.google.com/store/apps/details?id=$packageName"
            FlavorBuildType.AMAZON -> "amzn://apps/android?p=$packageName"
            FlavorBuildType.HUAWEI -> "https://appgallery.huawei.com/app/$packageName"
        }
        val sendIntent = Intent().apply {
            // ACTION_SEND with type text/plain carries the link as plain text in EXTRA_TEXT, so
            // any text-sharing app can receive it.
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, downloadUri)
            type = "text/plain"
        }
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed from the application context.
        context.startActivity(
            Intent.createChooser(sendIntent, context.getString(R.string.choose_an_app))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Disconnects the VPN unless it is already disconnected or disconnecting.
     */
    internal suspend fun refreshPremiumStatus() {
        // Each condition reads its own first value from connectionFlow(). If the flow ends empty,
        // null is neither state, so a disconnect is still sent.
        if (vpnConnectionStateFlow.connectionFlow().firstOrNull() !is DisconnectedState &&
            vpnConnectionStateFlow.connectionFlow().firstOrNull() !is DisconnectingState
        ) {
            // Any other state, such as connected, triggers this request to the connection source.
            vpnConnectionStateFlow.source.performAction(DisconnectAction.instance)
        }
    }
}
