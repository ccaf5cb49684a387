package app.host

import account.Account
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountFetcher
import app.auth.AuthToken
import app.flow2.ConnectionController
import app.flow2.ConnectionStatusCoroutine
import app.flow2.PoolStatusHandler
import app.flow2.TripleCombiner
import app.geo2.ContentMode
import app.logging.AdLogger
import app.logging.LogCategory
import app.network.client.PayloadClient
import app.settings.Settings2
import app.vpn.ConnectionState
import app.vpn.DisconnectedState
import app.vpn.publish.PublishFlowSource
import app.wrapper.DelegateHolder
import globalconfig.GlobalConfigProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import metrica.AppMetricaHolder
import permissions.PermissionChecker
import session.UserSession

/**
 * Starts five independent flow pipelines at construction. All run in viewModelScope and stop when
 * the ViewModel is cleared.
 *
 * [payloadClient] is the pool fetch of the third pipeline's error message; no pipeline calls it.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalCoroutinesApi::class)
class MainViewModel(
    session: UserSession,
    delegateHolder: DelegateHolder,
    configProvider: GlobalConfigProvider,
    payloadClient: PayloadClient,
    controller: ConnectionController,
    permissionChecker: PermissionChecker,
    publishFlowSource: PublishFlowSource,
    val sessionStore: AppMetricaHolder,
    accountFetcher: AccountFetcher,
) : ViewModel() {

    init {
        // Config work runs on the IO scheduler. The error handler sits after flowOn, so it also
        // sees failures raised there.
        // Each handler gets its own kind so failures are reported per pipeline; kinds 1 and 2
        // follow below.
        (session.observe() as Flow<AuthToken?>)
            .onEach { token -> ApplyConfigTokenCoroutine(token, configProvider) }
            .flowOn(Dispatchers.IO)
            .catch { e -> ConfigErrorHandler(0, e) }
            .launchIn(viewModelScope)

        // ActiveIdsCollector turns the excepted apps into their package names, or an empty set
        // when the setting is off.
        combine(
            delegateHolder.delegate.exceptionsFlow() as Flow<List<*>>,
            permissionChecker.store.createFlow() as Flow<Settings2>,
            ActiveIdsCollector(3, 0, null) as suspend (List<*>, Settings2) -> HashSet<String>
        )
            .onEach { packages -> ApplyExcludedAppsCoroutine(packages, configProvider) }
            .flowOn(Dispatchers.IO)
            .catch { e -> ConfigErrorHandler(1, e) }
            .launchIn(viewModelScope)

        val dispatchSource = controller.dispatchFlow
        val contentMode: ContentMode? = controller.api.getLastKnownTimeZone()
        // This order fixes the argument order that TripleCombiner receives.
        combine(
            dispatchSource.connectionFlow() as Flow<ConnectionState>,
            flowOf(contentMode),
            controller.store.accountFlow().map { account -> isPremium(account) },
            TripleCombiner(4, null) as suspend (ConnectionState, ContentMode?, Boolean) -> Triple<ConnectionState, ContentMode?, Boolean>
        )
            // Drops repeated status triples so PoolStatusHandler runs only on a real change.
            .distinctUntilChanged()
            .onEach(PoolStatusHandler(controller, null) as suspend (Triple<ConnectionState, ContentMode?, Boolean>) -> Unit)
            // A failure ends the pipeline; its message is written to the error stream.
            .catch { e -> System.err.println("pool status pipeline error: $e") }
            .launchIn(viewModelScope)

        (dispatchSource.statusFlow() as Flow<Throwable>)
            .onEach { event -> ConnectionStatusCoroutine(event, controller) }
            .catch { e -> ConfigErrorHandler(2, e) }
            .launchIn(viewModelScope)

        val category = LogCategory.INTERSTITIAL
        AdLogger.debug(category, null, "\ud83d\udd37 Start observing interstitial preload on disconnect")
        AdLogger.debug(category, null, "├─ Sources: isDisconnected, isPremium, isAdvertReady")
        // distinctUntilChanged on every preload source keeps repeated values from restarting the
        // preload block.
        val holderFlow = (sessionStore.holder.state.updates as Flow<Boolean>).distinctUntilChanged()
        // Eagerly starts collecting now; until the first account value arrives, the preload logic
        // sees false.
        val accountState = accountFetcher.accountFlow()
            .map { account -> isPremium(account) }
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
        // Same eager start and false default as the account state.
        val connectionState = (publishFlowSource.connectionFlow() as Flow<ConnectionState>)
            .map { state -> state is DisconnectedState }
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
        // The order decides which flag lands in each Triple slot of CombineFlags.
        combine(
            connectionState,
            accountState,
            holderFlow,
            CombineFlags(4, null) as suspend (Boolean, Boolean, Boolean) -> Triple<Boolean, Boolean, Boolean>
        )
            .onStart(ObservingStartedLogger(2, null) as suspend kotlinx.coroutines.flow.FlowCollector<Triple<Boolean, Boolean, Boolean>>.() -> Unit)
            // A running preload block is cancelled when a newer triple arrives.
            .transformLatest<Triple<Boolean, Boolean, Boolean>, Unit> { state -> InterstitialPreloadCoroutine(state, this@MainViewModel) }
            // A throwable without a message prints "null" here (ErrorLogger kind 1).
            .catch { e -> AdLogger.debug(category, null, "└─ Outcome: ERROR (stream failure: ${e.message})") }
            .launchIn(viewModelScope)
    }

    private fun isPremium(account: Account?): Boolean = account?.hasActivePremium() == true
}
