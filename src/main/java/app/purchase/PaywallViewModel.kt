/*
 * Runs a paywall screen whose state is a CheckoutState inside a loading or loaded wrapper; the
 * code reads it with value()!!, which relies on a CheckoutState always being present. In init it
 * subscribes to account, geolocation, product, purchase, error and loading flows and folds each
 * into that state. loadPaywallData is the main path: it waits for the VPN to be disconnected,
 * refreshes the account, reports user info, selects a premium server and writes the premium flag
 * into the global config. It then marks the screen loaded and navigates to settings. handleEvent
 * turns screen events into navigation or background work, and the init flows are what bring the
 * results back into the state.
 */
package app.purchase

import android.content.Context
import androidx.lifecycle.viewModelScope
import account.Account
import app.account.AccountFetcher
import app.billing.PaywallBillingClient
import app.payment.BasePaymentException
import app.session.SwitchDispatcher
import globalconfig.GlobalConfigProvider
import app.geo2.Geolocation
import app.geolocation.GeolocationRepository
import purchase.PurchaseManager
import app.provider.DomainUrls
import app.settings.SettingsStore
import app.remoteconfig.RemoteConfig
import purchasestore.PurchaseStore
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.HomeRoute
import app.viewmodel.main.PushCommand
import app.viewmodel.main.SettingsRoute
import app.vpn.DisconnectedState
import app.vpn.publish.PublishFlowSource
import app.webview.WebViewRoutes
import kotlinx.collections.immutable.ImmutableList
import metrica.AppMetricaHolder
import com.brivofen.globalconfig.build.FlavorBuildType
import app.viewmodel.state.ConfigLoaded
import app.viewmodel.state.LoadingState
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout
import servers.ServerLocation

/**
 * The screen starts in LoadingState with an empty CheckoutState and the free flavor, until init
 * swaps in the configured flavor.
 */
class PaywallViewModel(
    @JvmField internal val context: Context,
    internal val userRepository: PaywallBillingClient,
    private val billingClient: AccountFetcher,
    internal val geoProvider: GeolocationRepository,
    internal val configRepository: SettingsStore,
    internal val subscriptionRepository: PurchaseStore,
    private val productRepository: PurchaseManager,
    private val paywallState: GlobalConfigProvider,
    internal val navigator: PublishFlowSource,
    private val eventSink: AppMetricaHolder,
    private val analyticsTracker: RemoteConfig
) : BaseViewModel<CheckoutState, Any>(
    LoadingState(CheckoutState("", persistentListOf(), "", "", "", "", false, false, FlavorBuildType.FREE_APK))
) {

    init {
        state.update {
            // This replaces the initial loading wrapper with a loaded one, so the screen shows as
            // loaded before any data arrives.
            ConfigLoaded(it.value()!!.copy(flavorBuildType = configRepository.appConfig.flavorBuildType))
        }

        // combine emits only after both flows have produced a value, then again on each later
        // change. Once catch handles an error, this collection ends and email and isoCode stop
        // updating.
        combine(billingClient.accountFlow(), geoProvider.geolocationFlow()) { account, geo -> account to geo }
            .flowOn(Dispatchers.IO)
            .onEach(::provideAccountAndGeo)
            .catch { setError(it) }
            .launchIn(viewModelScope)

        // Each new product list rebuilds the offers from scratch.
        userRepository.productsFlow
            .flowOn(Dispatchers.IO)
            .onEach { emitPlans(it) }
            .catch { setError(it) }
            .launchIn(viewModelScope)

        // Every purchases emission runs the whole load again, including the disconnect wait and
        // the navigation to settings.
        userRepository.purchasesFlow
            .flowOn(Dispatchers.IO)
            .onEach { loadPaywallData() }
            .catch { setError(it) }
            .launchIn(viewModelScope)

        // A failure the store reports for a purchase asks for the verification failure dialog;
        // any other failure becomes the error state.
        userRepository.errorsFlow
            .onEach(ConnectionStateSuspendLambda(this, null) as suspend (BasePaymentException) -> Unit)
            .launchIn(viewModelScope)

        // When loading turns false, the current value is rewrapped as loaded, which drops any
        // loading display.
        userRepository.loadingState
            .onEach { loading -> if (loading) setLoading() else state.update { ConfigLoaded(it.value()!!) } }
            .catch { setError(it) }
            .launchIn(viewModelScope)

        // This initial load runs once the view model is created, alongside the subscriptions
        // above.
        launch(Dispatchers.IO) {
            loadPaywallData()
        }
    }

    private fun provideAccountAndGeo(accountAndGeo: Pair<Account?, Geolocation?>) {
        // A null account or geolocation becomes an empty email or isoCode rather than keeping the
        // old value.
        val (account, geo) = accountAndGeo
        mapState {
            copy(email = account?.email.orEmpty(), isoCode = geo?.isoCode.orEmpty())
        }
    }

    /**
     * The check only looks for a non-empty string that contains "@". For example, "a@" passes and
     * "user.example" fails.
     */
    internal fun isEmailValid(): Boolean {
        val email = stateFlow.value.value()!!.email
        return email.isNotEmpty() && email.contains("@")
    }

    // Waits for the VPN to disconnect, refreshes account, products and config, then marks the screen loaded
    internal suspend fun loadPaywallData() {
        // Only the current connection state is read here. If it is already disconnected, the
        // timeout wait is skipped.
        val connection = navigator.connectionFlow().first()
        if (connection !is DisconnectedState) {
            runCatching {
                // It waits at most 8000 ms. On timeout the load stops without reaching
                // setError, marking the screen loaded or navigating.
                withTimeout(8000L) {
                    navigator.connectionFlow().first { it is DisconnectedState }
                }
            }.onFailure {
                it.printStackTrace()
                return
            }
        }

        val result = runCatching {
            billingClient.refreshAccount()
            val account = billingClient.accountFlow().first()
            // A null account counts as not premium. The same flag feeds both the user info report
            // and the global config.
            val isVerified = account != null && account.hasActivePremium()

            // The report is launched and not joined, so the load goes on without it, and its
            // failures do not reach result.
            launch(Dispatchers.IO) {
                val location = geoProvider.currentLocation()
                // With no remote config yet, the report is skipped entirely.
                val remoteConfig = analyticsTracker.configFlow().first() ?: return@launch
                val geo = geoProvider.geolocationFlow().first()
                val userInfo = combineUserInfo(location, remoteConfig, isVerified, geo?.isoCode)
                eventSink.report("user_info", userInfo.toParams())
            }

            val products = productRepository.serversFlow().first()
            if (products != null) {
                // The premium server with the smallest countryCode is selected. For example, with
                // codes "DE" and "AT" it picks "AT". With no premium servers, the selection is
                // left unchanged.
                val premium = products.filter { it.type == ServerLocation.PREMIUM }
                val selected = premium.minByOrNull { it.countryCode }
                if (selected != null) {
                    productRepository.dataSource.selectServer(selected.id)
                }
            }

            // A missing global config ends the block early but still counts as success, so the
            // screen is marked loaded and navigates.
            val flow2 = paywallState.getGlobalConfig().first() ?: return@runCatching
            paywallState.updateConfig(flow2.copy(isPremium = isVerified))
        }

        // On any failure the error goes to setError and navigation is skipped.
        result.exceptionOrNull()?.let { setError(it) }
        if (result.isSuccess) {
            state.update { ConfigLoaded(it.value()!!) }
            navigate(SettingsRoute)
        }
    }

    /**
     * Each plan matches either its numeric id or its v2 id, and the first match wins. The weekly
     * plan has only a v2 id. The offers run year, six months, month, week; a plan with no match is
     * left out.
     */
    internal fun emitPlans(items: ImmutableList<SubscriptionData>) {

        val monthly = items.firstOrNull {
            it.id == "1" || it.id == "subscription_month_1_v2"
        }

        val sixMonths = items.firstOrNull {
            it.id == "3" || it.id == "subscription_month_6_v2"
        }

        val year = items.firstOrNull {
            it.id == "35" || it.id == "subscription_year_1_v2"
        }

        val week = items.firstOrNull {
            it.id == "subscription_week_1_v2"
        }

        // For example, items with ids "35" and "subscription_month_1_v2" give offers of year then
        // monthly.
        mapState {
            copy(
                offers = listOfNotNull(year, sixMonths, monthly, week).toImmutableList()
            )
        }
    }


    /**
     * Each branch starts its work and returns at once; nothing here waits for the launched
     * coroutines.
     */
    override fun handleEvent(event: Any) {
        when (val screenEvent = event as ScreenBase) {
            // Retry goes home without reloading any paywall data.
            RetryEvent -> {
                navigate(HomeRoute)
                return
            }

            // Continue repeats the full load, so it navigates to settings again once it succeeds.
            ContinueEvent -> {
                launch(Dispatchers.IO) {
                    loadPaywallData()
                }
                return
            }

            // The terms page needs a country code. With no geolocation or isoCode, the event does
            // nothing.
            OpenTermsEvent -> {
                launch(Dispatchers.IO) {
                    val geo = geoProvider.geolocationFlow().first()
                    val countryCode = geo?.isoCode
                    if (countryCode != null) {
                        navigate(
                            PushCommand(
                                WebViewRoutes.buildWebViewRoute(DomainUrls.getTermsUrl(countryCode))
                            )
                        )
                    }
                }
                return
            }

            OpenPrivacyEvent -> {
                launch(Dispatchers.IO) {
                    FetchLicenseAction(this@PaywallViewModel).execute()
                }
                return
            }

            is OnPurchaseButtonClick -> {
                launch(Dispatchers.IO) {
                    // The purchase call's return value is not read here.
                    userRepository.purchase(screenEvent.id, screenEvent.locale)
                }
                return
            }
            CloseEvent -> {
                // The loading flag is cleared right away rather than after the refresh finishes.
                // The verification failure dialog, whose button sends this event, closes.
                setSuccess(SwitchDispatcher(2) as (CheckoutState?) -> CheckoutState)
                // The account refresh and the purchase sync below run in separate coroutines, with
                // no order between them.
                launch(Dispatchers.IO) {
                    billingClient.refreshAccount()
                }
                // The purchases kept on the device, whose verification failed, are verified again.
                launch(Dispatchers.IO) {
                    SyncPurchasesAction(this@PaywallViewModel).execute()
                }
                return
            }
        }
    }
}
