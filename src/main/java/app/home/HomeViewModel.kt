/*
 * Backs the VPN home screen with one HomeState held in the base view model's ContentState,
 * rewritten through mapState by flows collected in the init blocks: VPN status, selected server,
 * protocol, geolocation, account, banner, settings and traffic. User actions arrive in
 * handleEvent. A connect or disconnect tap becomes a connectionAction in state, which a state
 * collector turns into connect() or stopVpn() and then resets. Status changes pass through
 * provideConnectionStatus, which maps them, records analytics, offers interstitials and finishes
 * server switches. A free-time countdown runs on one worker thread; startTimer starts it and the
 * shared initComplete flag stops it.
 */
package app.home

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.webkit.URLUtil
import androidx.lifecycle.viewModelScope
import app.ads.AdShowCoordinator
import app.helpers.CommonUtils
import purchase.PurchaseManager
import app.viewmodel.main.BaseViewModel
import app.viewmodel.state.ContentState
import app.exceptions.ErrorMessage
import app.viewmodel.main.FinishCommand
import app.viewmodel.main.PushCommand
import app.viewmodel.main.PushWithArgumentCommand
import app.viewmodel.main.ToIntentCommand
import app.logging.LogCategory
import app.logging.AdLogger
import app.logging.LogLevel
import metrica.AppMetricaHolder
import config.AppConfig
import app.prefs.AppPreferences
import crash.CrashReporter
import com.brivofen.core.crypto.CryptoHelper
import connectivity.ConnectivityRepository
import app.remoteconfig.RemoteConfig
import session.UserSession
import metrica.AdsInteractor
import valderia.AdNetwork
import valderia.AdStatus
import com.brivofen.feature.ads.api.AdPlacementKey
import account.Account
import app.geo2.Geolocation
import app.geo2.ContentMode
import servers.Server
import servers.ServerLocation
import app.webview.NavTarget
import app.webview.WebViewRoutes
import app.provider.DomainUrls
import com.brivofen.feature.customconfig.CustomConfigRepository
import app.geolocation.GeolocationRepository
import purchasestore.PurchaseStore
import com.brivofen.feature.rate.ConnectionCounter
import com.brivofen.feature.reset.ResetAction
import com.brivofen.feature.server.ServerRepository
import com.brivofen.feature.server.ServerStorage
import app.home.SessionStarter
import app.settings.SettingsStore
import settings.SettingsLocationRepository
import app.sync.FetchGate
import app.update.AppUpdateType
import com.brivofen.feature.traffic.TrafficRepository
import repository.ConfigRepository
import app.connection.ConnectionConfigEntity
import widget.WidgetStore
import app.geo.countries.WidgetUpdater
import com.brivofen.feature.xray.XrayConfigMapper
import app.pool.ActivePoolManager
import com.brivofen.globalconfig.build.FlavorBuildType
import globalconfig.GlobalConfigProvider
import com.vpnlib.feature.notification.NotificationHelper
import com.vpnlib.feature.protocol.ProtocolRepository
import vpn.VpnInteractor
import com.vpnlib.feature.vpn.api.errors.ServiceUnavailableException
import app.vpn.CancelAction
import app.vpn.ChangeServerEvent
import app.vpn.ConnectAction
import app.vpn.DisconnectAction
import app.vpn.NoInternetConnection
import app.vpn.UnavailableConnectWithEachProtocol
import app.vpn.VpnConnectionConfig
import app.vpn.ChangeServerDisconnectedEvent
import app.vpn.ConnectedEvent
import app.vpn.ConnectingEvent
import app.vpn.DisconnectedEvent
import app.vpn.DisconnectingEvent
import app.vpn.VpnEvent
import app.vpn.Protocol
import app.vpn.FirstConnection
import app.vpn.NullConnection
import com.vpnlib.feature.vpn.mapper.ServerMapper
import com.vpnlib.feature.vpn.timer.VpnTimer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

/**
 * ViewModel для главного экрана приложения
 */
class HomeViewModel(
    private val context: Context,
    private val appConfig: AppConfig,
    internal val settingsStore: SettingsStore,
    private val settingsRepository: SettingsLocationRepository,
    private val connectionConfigRepository: ConfigRepository,
    private val geolocationRepo: GeolocationRepository,
    private val vpnManager: VpnInteractor,
    private val sessionStarter: SessionStarter,
    private val serverRepo: ServerRepository,
    private val connectionCounter: ConnectionCounter,
    private val protocolRepository: ProtocolRepository,
    private val userSession: UserSession,
    private val adShowCoordinator: AdShowCoordinator,
    private val cryptoHelper: CryptoHelper,
    private val globalConfigRepository: GlobalConfigProvider,
    private val notificationHelper: NotificationHelper,
    private val purchaseManager: PurchaseManager,
    private val initState: FetchGate,
    private val crashReporter: CrashReporter,
    private val appMetricaHolder: AppMetricaHolder,
    private val adManager: AdsInteractor,
    private val xrayConfigRepository: ActivePoolManager,
    serverStorage: ServerStorage,
    private val connectivityProvider: ConnectivityRepository,
    private val purchaseStore: PurchaseStore,
    widgetUpdater: WidgetUpdater,
    private val remoteConfig: RemoteConfig,
    private val customConfigRepository: CustomConfigRepository,
    private val trafficRepository: TrafficRepository,
    private val widgetStore: WidgetStore,
    private val contextProvider: AppPreferences,
    private val resetAction: ResetAction,
) : BaseViewModel<HomeState, MenuButtonUpdater>(
    ContentState(
        HomeState(
            ConnectionEvent.Empty,
            ConnectionState.Disconnected,
            BannerStatus.Disabled,
            "",
            emptyList(),
            emptyList(),
            emptyList<ServerSheetItem>().firstOrNull(),
            "",
            false,
            false,
            true,
            false,
            false,
            -1L,
            0L,
            -1,
            "",
            null,
            false,
            false,
            true,
            false,
            false,
            false,
            false,
            false,
            null,
            VpnConnectionInfo(null, null, null),
            false,
            false,
            null,
            emptyList(),
            null
        )
    )
) {

    // The flag lives in the companion, so every HomeViewModel instance shares it. Only
    // PremiumBenefitsClosed sets it, and nothing shown here resets it.
    companion object {
        // the premium offer after closing the benefits dialog is shown once per process
        val premiumBenefitsShown = AtomicBoolean(false)
    }

    // Handle of the countdown task submitted to executor. TimerReset and onCleared cancel it with
    // interruption, which breaks the Thread.sleep inside the loop.
    private var timerFuture: Future<*>? = null
    // Last elapsed-seconds value written by connectionTime's onEach on each emission.
    private var elapsedTime = 0L

    // VpnTimer derives the elapsed connection seconds from the VPN status. With WhileSubscribed
    // the upstream runs only while the screen collects it, and the value starts as null. An
    // upstream failure goes to setError and ends the flow.
    val connectionTime: StateFlow<Long?> = VpnTimer.elapsedSeconds(vpnManager.statusFlow)
        .onEach { elapsedTime = it }
        .catch { setError(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // Kotlin runs this block before the properties declared below it (executor, the timer flows,
    // initComplete), so nothing reached synchronously from here may use them. The launchIn
    // subscriptions are tied to viewModelScope and end with the view model.
    init {
        // FEATURE_LEANBACK is the platform's television feature. The flag set here feeds the TV
        // mode of ads and crash reports below, and it makes showInterstitialIfEligible skip every
        // ad.
        mapState { copy(isTv = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) }

        // Runs once per view model. The stored flag read inside checkCustomConfigPopup limits the
        // popup to a single showing.
        launch(Dispatchers.IO) { checkCustomConfigPopup() }
        // Every error the VPN library emits goes through showError, which turns only some of them
        // into a visible message.
        launch(Dispatchers.IO) { vpnManager.eventFlow.collect { showError(it) } }

        // The loading flag is cleared on the first emission, even a null one. Null configs stop at
        // filterNotNull, so the state keeps the last non-null config.
        connectionConfigRepository.getSavedConfig()
            .onEach { mapState { copy(isConfigLoading = false) } }
            .filterNotNull()
            .onEach(::provideConnectionConfig)
            .catch { setError(it) }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)

        // Fills freeServer at start when the selected server has id 0.
        launch(Dispatchers.IO) { showFreeServerInfo() }

        // Each non-null selection goes to provideSelectedServer, which may drop it while the VPN
        // is connected.
        serverRepo.selectedServerFlow()
            .flowOn(Dispatchers.IO)
            .filterNotNull()
            .onEach(::provideSelectedServer)
            .catch { setError(it) }
            .launchIn(viewModelScope)

        // Every non-null protocol refreshes the protocol fields and may raise the change-protocol
        // prompt, as provideProtocol decides.
        protocolRepository.protocolFlow()
            .filterNotNull()
            .flowOn(Dispatchers.IO)
            .onEach(::provideProtocol)
            .catch { setError(it) }
            .launchIn(viewModelScope)

        // Non-null geolocations are copied into state. A fresh connect through
        // connectSelectedServer later requires the repository to have one.
        geolocationRepo.geolocationFlow()
            .flowOn(Dispatchers.IO)
            .filterNotNull()
            .onEach(::provideGeoInfo)
            .catch { setError(it) }
            .launchIn(viewModelScope)

        // The update check through the FetchGate this model is given: a newer version on the
        // server opens the update dialog, whose button opens the flavor's store link.
        launch(Dispatchers.IO) {
            // A null result leaves the dialog hidden. Otherwise only FORCE_UPDATE marks the update
            // as forced, and UpdateAppClick later passes the stored url to OpenLink.
            initState.fetchWithRetry(false, false)?.let { (kind, url) ->
                mapState { copy(isUpdateDialogVisible = true, appUpdate = AppUpdateState(url, kind == AppUpdateType.FORCE_UPDATE)) }
            }
        }

        // The widget and the notification receive every raw VpnEvent here, before
        // provideConnectionStatus maps it. They get the mapped ConnectionState again below, but
        // only when it changes.
        vpnManager.statusFlow
            .onEach { widgetStore.updateStatus(it) }
            .onEach { notificationHelper.updateStatus(it) }
            .onEach(::provideConnectionStatus)
            .catch { setError(it) }
            .launchIn(viewModelScope)

        // Request channel from toggleConnection. A non-Empty connectionAction starts connect() or
        // stopVpn(), and the next step writes Empty back so each request is consumed once.
        // PauseChangingServer matches no branch and is only reset.
        stateFlow.map { it.value()!!.connectionAction }
            .filter { it != ConnectionEvent.Empty }
            .onEach { action ->
                when (action) {
                    ConnectionEvent.StartConnection -> connect()
                    // A cancel while connecting uses the same stopVpn as a disconnect.
                    ConnectionEvent.StartDisconnection, ConnectionEvent.StartCanceling -> stopVpn()
                    else -> Unit
                }
            }
            .onEach { mapState { copy(connectionAction = ConnectionEvent.Empty) } }
            .catch { setError(it) }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)

        // Reached on every state emission while isPremium is true, not only when it turns true.
        // Ads are cleared and bannerIndex is held at -1.
        stateFlow.map { it.value()!!.isPremium }
            .filter { it }
            .onEach { adManager.clear() }
            .onEach { mapState { copy(bannerIndex = -1) } }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)

        // distinctUntilChanged limits these calls to real ConnectionState transitions. State
        // emissions caused by other fields are dropped here.
        stateFlow.map { it.value()!!.connectionState }
            .distinctUntilChanged()
            .onEach { widgetStore.updateState(it) }
            .onEach { notificationHelper.updateState(it) }
            .flowOn(Dispatchers.IO)
            .catch { setError(it) }
            .launchIn(viewModelScope)

        // Forwards the TV flag to the ad and crash layers on every state emission, whether or not
        // it changed.
        stateFlow.map { it.value()!!.isTv }
            .onEach { adManager.setTvMode(it) }
            .onEach { crashReporter.setTvMode(it) }
            .flowOn(Dispatchers.IO)
            .catch { setError(it) }
            .launchIn(viewModelScope)

        // provideAccount runs for every emission. updateUserPremiumStatus runs only when the
        // account differs from the previous one by equals.
        userSession.accountFlow()
            .onEach(::provideAccount)
            .distinctUntilChanged()
            .onEach(::updateUserPremiumStatus)
            .flowOn(Dispatchers.IO)
            .catch { setError(it) }
            .launchIn(viewModelScope)

        // The banner slot (BannerView): none for a premium account; for a free one the
        // placeholder covers it until the network's banner has loaded.
        combine(userSession.accountFlow(), adShowCoordinator.selectAdSource().getBannerFlow()) { account, banner ->
            when {
                // Premium wins whatever the network reports. combine re-evaluates whenever either
                // the account or the banner status emits.
                account?.hasActivePremium() == true -> BannerStatus.Disabled
                banner == AdStatus.Loaded -> BannerStatus.Success
                else -> BannerStatus.Loading
            }
        }
            .distinctUntilChanged()
            .onEach { mapState { copy(bannerStatus = it) } }
            .flowOn(Dispatchers.IO)
            .catch { setError(it) }
            .launchIn(viewModelScope)

        // Only changes of the autoconnect flag pass, the first value included, and a null settings
        // value counts as false. A true value leads, after a one-second delay, to a connect
        // request if the VPN is still reported disconnected.
        launch(Dispatchers.IO) {
            settingsRepository.locationSource.events()
                .map { it?.autoconnect == true }
                .distinctUntilChanged()
                .collect { setAutoConnect(it) }
        }
        // Each expiry emission asks for a disconnect. stopVpn ignores it when the VPN is already
        // down or going down.
        launch(Dispatchers.IO) { purchaseStore.expiredFlow().collect { disconnect() } }

        trafficRepository.updates
            .onEach { traffic -> mapState { copy(traffic = traffic) } }
            .catch { setError(it) }
            .launchIn(viewModelScope)
    }

    // One worker thread, so countdown ticks never run in parallel. shutdownNow in onCleared
    // interrupts it.
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    // Text shown before the first tick and after TimerReset.
    private val _appTimerLiveData = MutableStateFlow("00 : 00 : 00")
    val timer: StateFlow<String> = _appTimerLiveData

    // Raised by the countdown at 30 minutes left; only TimerReset and onCleared lower it.
    private val _showAdsProgressLiveData = MutableStateFlow(false)
    val showAdsProgress: StateFlow<Boolean> = _showAdsProgressLiveData

    // Shared stop flag of the countdown. startTimer claims it with compareAndSet. Clearing it from
    // any thread ends the loop at its next check, at most one sleep later.
    private val initComplete = AtomicBoolean(false)

    // True while the free-time countdown runs (between startTimer and its reset or the end of
    // the view model).
    private val _timerRunning = MutableStateFlow(false)
    val timerRunning: StateFlow<Boolean> = _timerRunning

    /** The signed-in account (null while signed out), shared while the screen collects it. */
    val userFlow: StateFlow<Account?> = userSession.accountFlow()
        .catch { setError(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // The last three servers selected, the latest first, for the home screen's recent list.
    init {
        // Keeps up to three servers, newest first, without duplicate ids. Example: recent [A, B,
        // C] and A selected gives [A, B, C]; D selected then gives [D, A, B].
        serverRepo.selectedServerFlow()
            .filterNotNull()
            .onEach { server ->
                mapState { copy(recentServers = (listOf(server) + recentServers.filter { it.id != server.id }).take(3)) }
            }
            .catch { setError(it) }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    /**
     * Starts the free-time countdown on the worker thread unless it already runs. It counts down to
     * the session's end (set now from the session length when none is set yet), writes the
     * "hh : mm : ss" text to [timer] every second, flags the end of the timer below 3 s, raises
     * [showAdsProgress] at 30 minutes left, and once the time is up disconnects the VPN. It stops
     * when initComplete is cleared (TimerReset, onCleared) or the VPN is disconnected. Premium
     * users have no countdown.
     */
    fun startTimer() {
        // Premium sessions have no time limit.
        if (stateFlow.value.value()!!.isPremium) return
        // Only the caller that flips the flag from false to true starts a countdown. A second call
        // while one runs returns here.
        if (!initComplete.compareAndSet(false, true)) return
        val startTime = System.currentTimeMillis()
        val state = stateFlow.value.value()!!
        // Without an end time or a session length there is no limit to count down to.
        if (state.sessionEndTime <= 0L && state.sessionDuration <= 0L) {
            // The flag is released so a later call, once a session length or end time is known,
            // can start the countdown.
            initComplete.set(false)
            return
        }
        // An end time already in state, from an earlier start in this view model, is kept so the
        // deadline does not move. It is cleared only on a Disconnecting to Disconnected
        // transition. Example: no end time, duration 3,600,000 ms and start T give an end of T +
        // 3,600,000.
        val endTime = if (state.sessionEndTime > 0L) state.sessionEndTime else startTime + state.sessionDuration
        mapState { copy(sessionEndTime = endTime) }
        // Set under the same lock the worker's finally block takes, so a finishing older task
        // cannot clear the flag after this start has set it.
        synchronized(_timerRunning) { _timerRunning.value = true }
        timerFuture = executor.submit {
            try {
                // The loop ends when initComplete is cleared by TimerReset, onCleared or the
                // checks below. cancel(true) also interrupts the sleep.
                while (initComplete.get()) {
                    // A session that has ended stops the countdown.
                    if (stateFlow.value.value()!!.connectionState == ConnectionState.Disconnected) {
                        initComplete.set(false)
                        break
                    }
                    val remainingMillis = endTime - System.currentTimeMillis()
                    // True when less than 3,000 ms remain: 2,999 - 1,000 = 1,999 < 2,000. Each
                    // tick from then on writes isEndOfTimer again.
                    if (remainingMillis - 1000L < 2000L) {
                        mapState { copy(isEndOfTimer = true) }
                    }
                    // Splits the remaining time into hours, minutes and seconds. Example:
                    // 3,725,000 ms gives 1 h, 125,000 / 60,000 = 2 min and 5,000 / 1,000 = 5 s,
                    // shown as 01 : 02 : 05.
                    _appTimerLiveData.value = String.format(
                        "%02d : %02d : %02d",
                        remainingMillis / 3600000L,
                        remainingMillis % 3600000L / 60000L,
                        remainingMillis % 3600000L % 60000L / 1000L
                    )
                    // The window from 1,800,000 to 1,801,000 ms is 1,001 ms wide, about one tick.
                    // The flag is raised near 30 minutes left and nothing in the loop lowers it.
                    if (remainingMillis in 1800000L until 1801001L) {
                        _showAdsProgressLiveData.value = true
                    } else if (remainingMillis < 0L) {
                        // Below zero the countdown logs, stops itself and disconnects. The
                        // disconnect is launched on IO through disconnect() and does not run on
                        // this worker thread.
                        CommonUtils.recordCrashlyticsLog("Timer on HomeScreen, millis = $remainingMillis")
                        initComplete.set(false)
                        disconnect()
                    }
                    // The one-second sleep sets the tick rate. An interrupt from cancel(true) ends
                    // it with an exception that leaves the loop, and the finally block still runs.
                    Thread.sleep(1000L)
                }
            } finally {
                synchronized(_timerRunning) {
                    // Cleared only if no new countdown has claimed initComplete in the meantime,
                    // so a fresh start keeps timerRunning true.
                    if (!initComplete.get()) _timerRunning.value = false
                }
            }
        }
    }

    // Shows the custom-config popup at most once across launches. The stored flag is written only
    // when at least one custom config exists, so with none the check repeats each time the view
    // model is created. Only the first value of the configs flow is read.
    private suspend fun checkCustomConfigPopup() {
        if (contextProvider.prefs.getBoolean(
                "SettingsRepositoryImpl.SHOWN_CUSTOM_CONFIG_POPUP", false
            )
        ) return

        val customConfigs = customConfigRepository.repository.configsFlow().first()
        if (!customConfigs.isNullOrEmpty()) {
            mapState { copy(isCustomConfigPopupVisible = true) }
            contextProvider.putBoolean(
                "SettingsRepositoryImpl.SHOWN_CUSTOM_CONFIG_POPUP",
                true
            )
        }
    }

    // Fire-and-forget wrapper, so callers that cannot suspend (the countdown thread, the expiry
    // collector) can stop the VPN.
    private fun disconnect() {
        launch(Dispatchers.IO) {
            stopVpn()
        }
    }

    // Launching here means the settings collector does not wait out the one-second delay before
    // taking the next value.
    private fun setAutoConnect(enabled: Boolean) {
        launch(Dispatchers.IO) {
            delayedStatusRefresh(enabled)
        }
    }

    // Reads the status twice. A disconnected or disconnecting VPN gets no new DisconnectAction;
    // any other status, connecting and server change included, does.
    private suspend fun stopVpn() {
        if (vpnManager.statusFlow.first() is DisconnectedEvent) return
        if (vpnManager.statusFlow.first() is DisconnectingEvent) return
        vpnManager.performAction(DisconnectAction.instance)
    }

    // Reads only the current status. True just for ConnectedEvent, so connecting counts as not
    // connected.
    private suspend fun isConnected(): Boolean =
        vpnManager.statusFlow.first() is ConnectedEvent

    // After the one-second delay the state's status is read. A null status, which is the case
    // before any status has arrived, or any status but DisconnectedEvent, leaves the VPN alone.
    // toggleConnection only places a request in state; it does not connect directly.
    internal suspend fun delayedStatusRefresh(shouldConnect: Boolean) {
        delay(1000L)

        val connectionInfo = stateFlow.value.value()!!.connectionInfo
        if (shouldConnect && connectionInfo.status is DisconnectedEvent) {
            toggleConnection()
        }
    }

    private fun provideConnectionConfig(config: ConnectionConfigEntity) {
        mapState { copy(connectionConfig = config) }
    }

    private fun provideGeoInfo(geolocation: Geolocation) {
        mapState { copy(geolocation = geolocation) }
    }

    // isPremium is true only for a non-null account with active premium, so a signed-out user
    // counts as free.
    private fun provideAccount(account: Account?) {
        mapState { copy(isPremium = account?.hasActivePremium() == true) }
    }

    // The previous event must be read before the mapState further down; moving that mapState above
    // this line would make every transition check below compare the new event with itself, so none
    // would ever match.
    private suspend fun provideConnectionStatus(status: VpnEvent) {
        // Every ConnectedEvent adds to the connection count, which RateDialogShown resets.
        if (status is ConnectedEvent) {
            System.currentTimeMillis()
            connectionCounter.increment()
        }
        // A disconnect refreshes freeServer when the selected server has id 0.
        if (status is DisconnectedEvent) {
            showFreeServerInfo()
        }

        val previousConnectionEvent = stateFlow.value.value()!!.connectionState
        val isNewConnected = status is ConnectedEvent
        val mappedConnectionEvent = when (status) {
            is ConnectedEvent -> ConnectionState.Connected
            is ConnectingEvent -> ConnectionState.Connecting
            is DisconnectedEvent -> ConnectionState.Disconnected
            is DisconnectingEvent -> ConnectionState.Disconnecting
            is ChangeServerDisconnectedEvent -> ConnectionState.DisconnectedChangeServer
            // AuthFailedEvent, the library's only other status, leaves the tunnel down.
            else -> ConnectionState.Disconnected
        }

        // On Connecting to Connected and on Disconnecting to Disconnected, the current time zone
        // is stored, but only when the last known one is a pool time zone. The store runs in its
        // own coroutine and does not hold up the rest.
        if (previousConnectionEvent == ConnectionState.Connecting &&
            mappedConnectionEvent == ConnectionState.Connected
        ) {
            val region = geolocationRepo.getLastKnownTimeZone()
            if (region != null && region.isPoolTimeZone) {
                launch(Dispatchers.IO) {
                    syncTimeZone()
                }
            }
        }

        if (previousConnectionEvent == ConnectionState.Disconnecting &&
            mappedConnectionEvent == ConnectionState.Disconnected
        ) {
            val region = geolocationRepo.getLastKnownTimeZone()
            if (region != null && region.isPoolTimeZone) {
                launch(Dispatchers.IO) {
                    syncTimeZone()
                }
            }
        }

        // After this write, showInterstitialIfEligible below sees the new connectionState. Its
        // disconnected-state check needs this for the disconnect ads to pass.
        mapState {
            copy(
                connectionState = mappedConnectionEvent,
                connectionInfo = connectionInfo.copy(status = status)
            )
        }

        // Runs on every ConnectedEvent, not only after Connecting. It reads the saved config and
        // the selected server once each.
        if (isNewConnected) {
            val serverConfig = connectionConfigRepository.getSavedConfig().first()
            val currentServer = serverRepo.selectedServerFlow().first()

            // The free-server flag is set only for a public server while the account is not
            // premium. runCatching keeps a failure here from stopping the report below.
            runCatching {
                val isPublic = currentServer?.type == ServerLocation.PUBLIC
                val isPremium = stateFlow.value.value()!!.isPremium
                if (isPublic && !isPremium) {
                    contextProvider.putBoolean(
                        "SettingsRepositoryImpl.PREFERENCES_KEY_ONCE_CONNECTED_TO_FREE_SERVER",
                        true
                    )
                }
            }

            // push event
            val eventParams = mapOf(
                "configCity" to serverConfig?.city.toString(),
                "serverCountryCode" to currentServer?.countryCode.toString(),
                "serverName" to currentServer?.name.toString(),
                "serverId" to currentServer?.id.toString()
            )
            // toString turns null values into the text "null", so all four parameters are present
            // in every report.
            appMetricaHolder.report("tg2s46", eventParams)

            // For the server with id 0, the city of the saved config is stored as the last free
            // city. A null config stores null.
            if (currentServer != null && currentServer.id == 0) {
                withContext(Dispatchers.IO) {
                    markFreeServer(serverConfig)
                }
            }
        }

        // A normal disconnect ends the session. The end time is reset to 0 so the next startTimer
        // counts from the session length again, and a disconnect interstitial is offered. The
        // return skips the change-server branch.
        if (previousConnectionEvent == ConnectionState.Disconnecting &&
            mappedConnectionEvent == ConnectionState.Disconnected
        ) {
            CommonUtils.recordCrashlyticsLog("HomeViewModel: provideConnectionStatus -> Disconnecting / Disconnected")
            val currentServer = serverRepo.selectedServerFlow().first()
            val withAds = currentServer != null && currentServer.hasAds

            mapState { copy(sessionEndTime = 0L) }

            // Servers with ads use the ads interstitial placement, others the basic one. connect
            // and connectSelectedServer make the same choice.
            val placementKey = when (withAds) {
                true -> AdPlacementKey.ADS_INTERSTITIAL_KEY
                false -> AdPlacementKey.BASIC_INTERSTITAL_KEY
            }
            showInterstitialIfEligible(
                false,
                getAdCooldownSec(),
                placementKey,
                "on_disconnect_home_screen"
            )
            return
        }

        // Connecting to DisconnectedChangeServer is the middle of a server switch. After the ad,
        // the changing flag is cleared and connect() starts a connection to the currently selected
        // server.
        if (previousConnectionEvent == ConnectionState.Connecting &&
            mappedConnectionEvent == ConnectionState.DisconnectedChangeServer
        ) {
            CommonUtils.recordCrashlyticsLog("HomeViewModel: provideConnectionStatus -> DisconnectedChangeServer")
            val currentServer = serverRepo.selectedServerFlow().first()
            val withAds = currentServer != null && currentServer.hasAds

            val placementKey = when (withAds) {
                true -> AdPlacementKey.ADS_INTERSTITIAL_KEY
                false -> AdPlacementKey.BASIC_INTERSTITAL_KEY
            }
            showInterstitialIfEligible(
                false,
                getAdCooldownSec(),
                placementKey,
                "on_disconnect_change_server"
            )

            mapState { copy(isServerChanging = false) }

            connect()
        }
    }

    // The name and the list come from the repository, not from the argument. The prompt appears
    // only when a live ConnectedEvent reports a protocol different from the new one;
    // OnChangeProtocol or ProtocolSheetDismiss clears it.
    private suspend fun provideProtocol(protocol: Protocol) {
        val protocolName = protocolRepository.getProtocol().name
        val protocolItems = protocolRepository.getProtocols()

        CommonUtils.recordCrashlyticsLog("HomeViewModel: selected protocol - $protocolName")

        mapState { copy(protocol = protocol, protocols = protocolItems, protocolName = protocolName) }
        // A protocol changed (in Settings) while connected is offered to the live connection.
        val running = (vpnManager.statusFlow.first() as? ConnectedEvent)?.protocol
        if (running != null && running != protocol) mapState { copy(newSelectedProtocol = protocol.name) }
    }

    // While connected, a selection with id 0 is dropped unless the last known time zone is a pool
    // one or state's selectedServerItem already has id 0. Example: connected, non-pool region,
    // shown item id 5, new server id 0: the shown server stays. Every other case stores the server
    // in connectionInfo.
    private suspend fun provideSelectedServer(server: Server) {
        val status = vpnManager.statusFlow.first()
        if (status is ConnectedEvent) {
            // while connected to a pool, switching a free server to the free pool is ignored
            val region = geolocationRepo.getLastKnownTimeZone()
            if ((region == null || !region.isPoolTimeZone) && server.id == 0) {
                val selectedServerItem = stateFlow.value.value()!!.selectedServerItem
                if (selectedServerItem == null || selectedServerItem.id != 0) return
            }
        }

        mapState { copy(connectionInfo = connectionInfo.copy(server = server)) }
    }

    // Acts on the selected server according to the status in state. Connected switches through
    // ChangeServerEvent, Disconnected builds a fresh ConnectAction after an ad, Connecting
    // cancels, and any other status sends nothing. isServerChanging is raised first and cleared on
    // the Connecting to DisconnectedChangeServer transition.
    private suspend fun connectSelectedServer() {
        mapState { copy(isServerChanging = true) }

        val connectionInfo = stateFlow.value.value()!!.connectionInfo
        val protocol = protocolRepository.getProtocol()
        // No action is sent until a status has been received.
        val status = connectionInfo.status ?: return
        val region = geolocationRepo.getLastKnownTimeZone()

        var currentServer = serverRepo.selectedServerFlow().first()
        // A selected server with id 0 is replaced by the repository's free server for the last
        // known region. A null result ends the call.
        if (currentServer != null && currentServer.id == 0) {
            currentServer = serverRepo.repository.getFreeServer(region)
        }
        if (currentServer == null) return

        val connectionServer = ServerMapper.toConnectionServer(currentServer)
        val action = when (status) {
            is ConnectedEvent -> ChangeServerEvent(connectionServer, protocol)
            is DisconnectedEvent -> {
                val withAds = currentServer.hasAds
                val sessionDuration = when (withAds) {
                    true -> settingsStore.adsConnectionDuration
                    false -> settingsStore.freeConnectionDuration
                }
                val placementKey = when (withAds) {
                    true -> AdPlacementKey.ADS_INTERSTITIAL_KEY
                    false -> AdPlacementKey.BASIC_INTERSTITAL_KEY
                }
                showInterstitialIfEligible(
                    true,
                    getAdCooldownSec(),
                    placementKey,
                    "on_connect_select_server_screen"
                )

                mapState { copy(sessionDuration = sessionDuration) }

                // A fresh connect needs a known geolocation. With none, the call ends after the ad
                // and the duration update.
                geolocationRepo.geolocationFlow().first() ?: return

                val xrayConfigs = xrayConfigRepository.loadActivePool()
                // custom xray configs are only used for pool regions on the server with id "133"
                val xrayMode = if (region != null && region.isPoolTimeZone &&
                    connectionServer.id == "133" && !xrayConfigs.isNullOrEmpty()
                ) {
                    mapState { copy(fingerprint = remoteConfig.getXhttpsFingerprints().randomOrNull()) }
                    // The fingerprint is read back from state right after being written. The cast
                    // throws if no fingerprint was picked, so the fingerprint list must not be
                    // empty here.
                    val fingerprint = stateFlow.value.value()!!.fingerprint as String
                    CommonUtils.recordCrashlyticsLog("HomeViewModel: currentFingerprint -> $fingerprint")

                    // && binds tighter than ||, so the fingerprint is swapped for OM with the AR
                    // flag on or for RU with the RU flag on. Both config fields get the same
                    // fingerprint.
                    val fingerprintedConfigs = xrayConfigs.map { config ->
                        if (region == ContentMode.OM && remoteConfig.isFingerprintModifyArEnabled() ||
                            region == ContentMode.RU && remoteConfig.isFingerprintModifyRuEnabled()
                        ) {
                            config.copy(
                                xrayConfig = BaseViewModel.replaceFingerprint(config.xrayConfig, fingerprint),
                                xrayXhttpConfig = BaseViewModel.replaceFingerprint(config.xrayXhttpConfig, fingerprint)
                            )
                        } else {
                            config
                        }
                    }
                    // Address rewriting runs on the output of the fingerprint step. OM reads the
                    // changeOctetsAr key of the active remote config, RU its own flag. Other
                    // regions keep their addresses.
                    val changedConfigs = fingerprintedConfigs.map { config ->
                        if (region == ContentMode.OM && remoteConfig.getActiveConfig()?.getBoolean("changeOctetsAr") == true) {
                            config.copy(
                                xrayConfig = BaseViewModel.replaceAddresses(config.xrayConfig),
                                xrayXhttpConfig = BaseViewModel.replaceAddresses(config.xrayXhttpConfig)
                            )
                        } else if (region == ContentMode.RU && remoteConfig.isOctetsRuChangeEnabled()) {
                            config.copy(
                                xrayConfig = BaseViewModel.replaceAddresses(config.xrayConfig),
                                xrayXhttpConfig = BaseViewModel.replaceAddresses(config.xrayXhttpConfig)
                            )
                        } else {
                            config
                        }
                    }
                    // Configs the mapper turns into null are dropped, so FirstConnection may carry
                    // fewer entries than the pool, or none.
                    FirstConnection(ArrayList(changedConfigs.mapNotNull { XrayConfigMapper.toVpnConnectionConfig(it) }))
                } else {
                    NullConnection
                }
                ConnectAction(false, connectionServer, protocol, xrayMode, sessionDuration)
            }
            is ConnectingEvent -> CancelAction.instance
            else -> null
        }
        if (action == null) return

        // A throwing performAction is reported through setError instead of ending the coroutine.
        runCatching {
            action.toString()
            vpnManager.performAction(action)
        }.onFailure { setError(it) }
    }

    // When signed out, the token is cleared and the exclusions are reset to an empty set. The
    // purchase refresh below runs even when there is no global config.
    private suspend fun updateUserPremiumStatus(account: Account?) {
        // The global config is rewritten with this app version and the account's premium flag. A
        // signed-in account also keeps the config's own token and exclusions. A missing global
        // config skips only this rewrite.
        val globalConfig = globalConfigRepository.getGlobalConfig().first()
        if (globalConfig != null) {
            val isPremium = account != null && account.hasActivePremium()
            val excludedApps = (if (account != null) globalConfig.exclusions else null) ?: HashSet()
            val token = if (account != null) globalConfig.token else null
            globalConfigRepository.updateConfig(
                globalConfig.copy(
                    versionName = appConfig.appVersion,
                    token = token,
                    exclusions = excludedApps,
                    isPremium = isPremium
                )
            )
        }

        launch(Dispatchers.IO) {
            purchaseStore.refresh()
        }

        // The current location settings are written back as an unchanged copy. Null settings are
        // skipped.
        val settings = settingsRepository.locationSource.events().first()
        if (settings != null) {
            settingsRepository.locationSource.update(settings.copy())
        }
    }

    // The NoInternetConnection message is set first. The method then returns for every error
    // except UnavailableConnectWithEachProtocol and ServiceUnavailableException, which get the
    // second message.
    fun showError(error: Throwable) {
        CommonUtils.recordCrashlyticsLog("HomeViewModel: vpn errorFlow -> $error")

        if (error is NoInternetConnection) {
            setError(ErrorMessage(2131887251))
        }
        if (error !is UnavailableConnectWithEachProtocol && error !is ServiceUnavailableException) {
            return
        }
        setError(ErrorMessage(2131887243))
    }

    // Only sets freeServer and never clears it, so a later selection of another server leaves the
    // last free server in state.
    suspend fun showFreeServerInfo() {
        val currentServer = serverRepo.selectedServerFlow().first()
        if (currentServer != null && currentServer.id == 0) {
            mapState { copy(freeServer = currentServer) }
        }
    }

    // Checks, in order: an internet transport, a TV device, a disconnected state, a premium
    // account, then the region and the coordinator's own rule with the cooldown. The first failing
    // check returns false. Otherwise the result is whatever showInterstitial returns; the callers
    // here ignore it.
    suspend fun showInterstitialIfEligible(
        isConnect: Boolean,
        adCooldownSec: Long,
        placementKey: AdPlacementKey,
        screen: String
    ): Boolean {
        val logType = LogCategory.INTERSTITIAL
        val priority = LogLevel.Major
        AdLogger.log(logType, null, "\ud83d\udd37 Start evaluating ad eligibility [$screen]", priority)

        // check has INTERNET connection
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val network = connectivityManager?.activeNetwork
        val capabilities = if (connectivityManager != null && network != null) {
            connectivityManager.getNetworkCapabilities(network)
        } else {
            null
        }
        // Only cellular, Wi-Fi or Ethernet transports count. No active network, no capabilities,
        // or only some other transport skips the ad.
        if (capabilities == null ||
            !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
            !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
            !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        ) {
            AdLogger.log(logType, null, "\u251c\u2500 No internet connection \u2014 stop \u274c", priority)
            AdLogger.log(logType, null, "\u2514\u2500 Decision: SKIP (no internet)", priority)
            return false
        }

        // check app is not in tv mode
        if (stateFlow.value.value()!!.isTv) {
            AdLogger.log(logType, null, "\u251c\u2500 \ud83d\udcfa Device is TV \u2014 stop \u274c", priority)
            AdLogger.log(logType, null, "\u2514\u2500 Decision: SKIP (TV device)", priority)
            return false
        }

        // check for connection state
        val connectionState = stateFlow.value.value()!!.connectionState
        // Ads are shown only while the state is Disconnected or DisconnectedChangeServer. On
        // connect this holds because the ad is requested before ConnectAction is sent.
        if (connectionState != ConnectionState.Disconnected && connectionState != ConnectionState.DisconnectedChangeServer) {
            AdLogger.log(
                logType,
                null,
                "\u251c\u2500 Connection state: $connectionState \u2014 stop (not disconnected) \u274c",
                priority
            )
            AdLogger.log(logType, null, "\u2514\u2500 Decision: SKIP (connection state)", priority)
            return false
        }

        // The account is read from the session directly, not from state's isPremium.
        val account = userSession.accountFlow().first()
        if (account != null && account.hasActivePremium()) {
            AdLogger.log(LogCategory.INTERSTITIAL, null, "\u251c\u2500 Is Premium user \u2014 stop \u274c", LogLevel.Major)
            AdLogger.log(LogCategory.INTERSTITIAL, null, "\u2514\u2500 Decision: SKIP (premium)", LogLevel.Major)
            return false
        }

        val region = geolocationRepo.getLastKnownTimeZone()
        val adController = adShowCoordinator
        // An unknown region also skips the ad, and no log line is written for it.
        if (region == null || !adController.shouldShowInterstitial(isConnect, region, adCooldownSec)) {
            return false
        }

        // An unknown server name is sent as an empty string.
        val serverName = stateFlow.value.value()!!.connectionInfo.server?.name ?: ""
        return adController.showInterstitial(placementKey, screen, serverName)
    }

    // Starts a new connection to the selected server. Unlike connectSelectedServer, it does not
    // check the current status or require a geolocation. Order: resolve the server, offer the
    // connect ad, build the xray mode, store the session length, send ConnectAction. A failing
    // action goes to setError.
    suspend fun connect() {
        val region = geolocationRepo.getLastKnownTimeZone()

        var currentServer = serverRepo.selectedServerFlow().first()
        if (currentServer != null && currentServer.id == 0) {
            currentServer = serverRepo.repository.getFreeServer(region)
        }
        if (currentServer == null) return

        val protocol = protocolRepository.getProtocol()
        val withAds = currentServer.hasAds
        val sessionDuration = when (withAds) {
            true -> settingsStore.adsConnectionDuration
            false -> settingsStore.freeConnectionDuration
        }
        val placementKey = when (withAds) {
            true -> AdPlacementKey.ADS_INTERSTITIAL_KEY
            false -> AdPlacementKey.BASIC_INTERSTITAL_KEY
        }
        val connectionServer = ServerMapper.toConnectionServer(currentServer)

        showInterstitialIfEligible(
            true,
            getAdCooldownSec(),
            placementKey,
            "on_connect_home_screen"
        )

        val xrayConfigs = xrayConfigRepository.loadActivePool()
        // custom xray configs are only used for pool regions on the server with id "133"
        val xrayMode = if (region != null && region.isPoolTimeZone &&
            connectionServer.id == "133" && !xrayConfigs.isNullOrEmpty()
        ) {
            // The cast throws when remote config gave no fingerprint, which ends connect before
            // any ConnectAction is sent.
            mapState { copy(fingerprint = remoteConfig.getXhttpsFingerprints().randomOrNull()) }
            val fingerprint = stateFlow.value.value()!!.fingerprint as String
            CommonUtils.recordCrashlyticsLog("HomeViewModel: currentFingerprint -> $fingerprint")

            val fingerprintedConfigs = xrayConfigs.map { config ->
                if (region == ContentMode.OM && remoteConfig.isFingerprintModifyArEnabled() ||
                    region == ContentMode.RU && remoteConfig.isFingerprintModifyRuEnabled()
                ) {
                    config.copy(
                        xrayConfig = BaseViewModel.replaceFingerprint(config.xrayConfig, fingerprint),
                        xrayXhttpConfig = BaseViewModel.replaceFingerprint(config.xrayXhttpConfig, fingerprint)
                    )
                } else {
                    config
                }
            }
            val changedConfigs = fingerprintedConfigs.map { config ->
                if (region == ContentMode.OM && remoteConfig.getActiveConfig()?.getBoolean("changeOctetsAr") == true) {
                    config.copy(
                        xrayConfig = BaseViewModel.replaceAddresses(config.xrayConfig),
                        xrayXhttpConfig = BaseViewModel.replaceAddresses(config.xrayXhttpConfig)
                    )
                } else if (region == ContentMode.RU && remoteConfig.isOctetsRuChangeEnabled()) {
                    config.copy(
                        xrayConfig = BaseViewModel.replaceAddresses(config.xrayConfig),
                        xrayXhttpConfig = BaseViewModel.replaceAddresses(config.xrayXhttpConfig)
                    )
                } else {
                    config
                }
            }
            FirstConnection(ArrayList(changedConfigs.mapNotNull { XrayConfigMapper.toVpnConnectionConfig(it) }))
        } else {
            NullConnection
        }

        xrayConfigs?.size

        // Stored before the action, so a countdown started after connecting uses this server's
        // session length.
        mapState { copy(sessionDuration = sessionDuration) }

        val action = ConnectAction(false, connectionServer, protocol, xrayMode, sessionDuration)
        runCatching {
            vpnManager.performAction(action)
        }.onFailure { setError(it) }
    }

    // Stops the countdown as TimerReset does. shutdownNow then interrupts the worker thread, and
    // the executor accepts no new countdown afterwards.
    override fun onCleared() {
        super.onCleared()
        if (initComplete.get()) {
            initComplete.set(false)
            timerFuture?.cancel(true)
        }
        _showAdsProgressLiveData.value = false
        executor.shutdownNow()
    }

    // The default comes from the remote config JSON map and must be a Long there, or the cast
    // throws. When the stored ad network key differs from AdNetwork.Yandex.key, the remote value
    // is read with that default as fallback. For that network the default is used directly.
    fun getAdCooldownSec(): Long {
        val remoteConfigDefaultValue = remoteConfig.configJson.value["ads_cd_after_interstitial_sec"] as Long
        val cooldown = if (remoteConfig.prefs.prefs.getString("AdvertisementRepositoryImpl.KEY_AD_NETWORK", null) != AdNetwork.Yandex.key) {
            remoteConfig.getLongValue(
                "ads_cd_after_interstitial_sec",
                remoteConfigDefaultValue
            ) { remoteConfigDefaultValue }
        } else {
            remoteConfigDefaultValue
        }
        HomeViewModel::class.simpleName
        return cooldown
    }

    // Only asks, by writing a ConnectionEvent into state for the collector in init. Connected
    // disconnects, Connecting cancels and Disconnected connects. Disconnecting gives Empty, which
    // the collector filters out. DisconnectedChangeServer gives PauseChangingServer, which the
    // collector only resets. isConnectClicked is set on every call.
    fun toggleConnection() {
        mapState { copy(isConnectClicked = true) }
        val connectionAction = when (stateFlow.value.value()!!.connectionState) {
            ConnectionState.Connected -> ConnectionEvent.StartDisconnection
            ConnectionState.Connecting -> ConnectionEvent.StartCanceling
            ConnectionState.Disconnected -> ConnectionEvent.StartConnection
            ConnectionState.Disconnecting -> ConnectionEvent.Empty
            ConnectionState.DisconnectedChangeServer -> ConnectionEvent.PauseChangingServer
        }
        mapState { copy(connectionAction = connectionAction) }
    }

    // The order page of the device's first locale opens in the web view; with no language
    // nothing opens.
    private fun openWebPurchase() {
        val language = context.resources.configuration.locales.get(0).language ?: return
        val safeOrderUrl = DomainUrls.getOrderUrl(language)
        navigate(PushCommand(WebViewRoutes.buildWebViewRoute("" + safeOrderUrl)))
    }

    private suspend fun syncTimeZone() {
        geolocationRepo.storeCurrentTimeZone()
    }

    private suspend fun markFreeServer(serverConfig: ConnectionConfigEntity?) {
        settingsStore.saveLastFreeCity(serverConfig?.city)
    }

    // State changes and navigation happen directly on the caller's thread; suspending or storage
    // work is launched on IO. A branch that returns leaves the whole method.
    override fun handleEvent(event: MenuButtonUpdater) {
        when (event) {
            ConnectClicked -> toggleConnection()
            is HomeEvent.VpnPermissionResult -> {
                val isGranted = event.isGranted
                mapState { copy(isVpnPermissionGranted = isGranted) }
                if (!isGranted) {
                    mapState { copy(isPermissionDenied = true) }
                    navigate(PushCommand("connect_permission_screen_route"))
                } else {
                    mapState { copy(isPermissionDenied = false) }
                }
            }
            OpenServers -> navigate(PushCommand("servers_screen_route"))
            is HomeEvent.RateLaterClick -> {
                // "No" to the rating question asks for feedback instead.
                mapState { copy(isRateDialogVisible = false, showFeedbackDialog = true) }
                launch(Dispatchers.IO) { settingsStore.setRateDialogShown() }
            }
            is HomeEvent.RateDialogShown -> launch(Dispatchers.IO) { connectionCounter.reset() }
            ProtocolSheetDismiss -> mapState { copy(newSelectedProtocol = null) }
            is OnChangeProtocol -> launch(Dispatchers.IO) {
                mapState { copy(newSelectedProtocol = null) }
                // Applies a protocol change only to a live connection, through ChangeServerEvent.
                // A disconnected VPN picks it up on the next connect.
                if (isConnected()) connectSelectedServer()
            }
            // Both rating flags are written on IO while the rate screen opens at once.
            RateAppClicked -> {
                launch(Dispatchers.IO) { settingsStore.setRated() }
                launch(Dispatchers.IO) { settingsStore.setRateDialogShown() }
                navigate(PushCommand("rate_screen_route"))
            }
            DisconnectClicked -> {
                // Goes straight to stopVpn, not through toggleConnection, so a connecting VPN is
                // stopped here too.
                viewModelScope.launch(Dispatchers.IO) {
                    stopVpn()
                }
            }
            is HomeEvent.RemoveAdsClick -> {
                // The free APK flavor buys through the web order page, and every other flavor
                // opens the subscription screen. The return ends handleEvent.
                CommonUtils.logAnalyticsEvent(
                    "remove_ads_click",
                    mapOf("ScreenName" to "main_screen", "Action" to "remove_ads")
                )
                if (appConfig.flavorBuildType == FlavorBuildType.FREE_APK) {
                    launch(Dispatchers.IO) { openWebPurchase() }
                    return
                }
                navigate(PushCommand("subscription_screen_route"))
            }
            is HomeEvent.RemoveAdsBannerClick -> {
                // bannerIndex + 1 is the reported banner number, so the -1 held for premium users
                // is sent as 0.
                CommonUtils.logAnalyticsEvent(
                    "banner_click",
                    mapOf(
                        "BannerName" to stateFlow.value.value()!!.bannerIndex + 1,
                        "Action" to "remove_ads_banner"
                    )
                )
                if (appConfig.flavorBuildType == FlavorBuildType.FREE_APK) {
                    launch(Dispatchers.IO) { openWebPurchase() }
                    return
                }
                navigate(PushCommand("subscription_screen_route"))
            }
            HomeEvent.MenuClick -> navigate(PushCommand("menu_screen_route"))
            is HomeEvent.StartSession -> launch(Dispatchers.IO) { sessionStarter.start() }
            is HomeEvent.ReconnectClick -> {
                // The VPN status decides what connectSelectedServer does with the click: switch,
                // fresh connect or cancel.
                mapState { copy(isConnectClicked = true) }
                launch(Dispatchers.IO) { connectSelectedServer() }
            }
            // Stops the countdown like onCleared but keeps the executor, so startTimer can run
            // again later. The text returns to zeros and both flags drop.
            HomeEvent.TimerReset -> {
                if (initComplete.get()) {
                    initComplete.set(false)
                    timerFuture?.cancel(true)
                }
                _showAdsProgressLiveData.value = false
                _appTimerLiveData.value = "00 : 00 : 00"
                _timerRunning.value = false
            }
            HomeEvent.RestorePurchaseClick -> launch(Dispatchers.IO) { purchaseStore.restore() }
            // The dialog closes first. The free APK opens the subscription screen only when state
            // says a subscription is available; otherwise it opens the web order page.
            HomeEvent.PremiumUpgradeClick -> {
                CommonUtils.logAnalyticsEvent(
                    "premium_upgrade_click",
                    mapOf(
                        "ScreenName" to "premium_benefits_dialog",
                        "Action" to "premium_upgrade",
                        "ButtonName" to "get_premium_button"
                    )
                )
                mapState { copy(isPremiumBenefitsVisible = false) }
                when (appConfig.flavorBuildType) {
                    FlavorBuildType.FREE_APK -> {
                        if (stateFlow.value.value()!!.isSubscriptionAvailable) {
                            navigate(PushCommand("subscription_screen_route"))
                            return
                        }
                        launch(Dispatchers.IO) { openWebPurchase() }
                    }
                    else -> navigate(PushCommand("subscription_screen_route"))
                }
            }
            // The process-wide flag is used up on the first close even for a premium user, who
            // never sees the offer.
            HomeEvent.PremiumBenefitsClosed -> {
                mapState { copy(isPremiumBenefitsVisible = false) }
                if (premiumBenefitsShown.compareAndSet(false, true)) {
                    mapState { copy(isPremiumOfferVisible = !isPremium) }
                }
            }
            is LoadBanner -> {
                val width = event.width
                val height = event.height
                val viewGroup = event.viewGroup
                launch(Dispatchers.IO) {
                    adManager.loadBannerAdv(viewGroup, width, height)
                }
            }
            HomeEvent.OnboardingHintClosed -> mapState { copy(isOnboardingHintVisible = false) }
            // Any non-blank promo link opens in an external viewer. Unlike OpenLink, it is not
            // checked with URLUtil.
            HomeEvent.PromoBannerClick -> {
                val url = stateFlow.value.value()!!.promoLink?.url
                if (url != null && !url.isBlank()) {
                    val sendIntent = Intent(Intent.ACTION_VIEW)
                    sendIntent.data = Uri.parse(url)
                    navigate(ToIntentCommand(sendIntent))
                }
            }
            HomeEvent.PromoBannerShown -> launch(Dispatchers.IO) { settingsStore.markPromoShown() }
            HomeEvent.RateDialogClosed -> mapState { copy(isRateDialogVisible = false) }
            HomeEvent.LimitDialogClosed -> mapState { copy(isLimitDialogVisible = false) }
            HomeEvent.CustomConfigPopupClosed -> mapState { copy(isCustomConfigPopupVisible = false) }
            // Closes the dialog and reuses OpenLink with the stored update url, so a null or
            // invalid url opens nothing.
            HomeEvent.UpdateAppClick -> {
                mapState { copy(isUpdateDialogVisible = false) }
                handleEvent(OpenLink(stateFlow.value.value()!!.appUpdate?.url))
            }
            is OpenLink -> {
                // Only links that URLUtil accepts are opened. The promo dialog is hidden in every
                // case, even for a null link.
                event.link?.let { url ->
                    val sendIntent = Intent(Intent.ACTION_VIEW)
                    if (URLUtil.isValidUrl(url)) {
                        sendIntent.data = Uri.parse(url)
                        navigate(ToIntentCommand(sendIntent))
                    }
                }
                mapState { copy(isPromoDialogVisible = false) }
            }
            // The trimmed email from state goes along as an argument. The route embeds
            // NavTarget.Home through its toString, followed by a literal null segment.
            HomeEvent.SignInClick -> {
                val email = stateFlow.value.value()!!.email.trim().toString()
                val successDestination = NavTarget.Home
                navigate(
                    PushWithArgumentCommand(
                        "sign_in_screen_route/$successDestination/null",
                        "home_to_sign_in_email_key" to email
                    )
                )
            }
            HomeEvent.CloseApp -> navigate(FinishCommand)
            HomeEvent.ChangeServerDialogClosed -> mapState { copy(isChangeServerDialogVisible = false) }
            HomeEvent.ServerInfoClick -> launch(Dispatchers.IO) { showFreeServerInfo() }
            HomeEvent.DisconnectConfirmed -> {
                mapState { copy(isDisconnectDialogVisible = false) }
                toggleConnection()
            }
            HomeEvent.DisconnectDialogClosed -> mapState { copy(isDisconnectDialogVisible = false) }
            // Clears the coordinator's ad cache and resets its interstitial object.
            HomeEvent.AdDebugReset -> {
                val adController = adShowCoordinator
                adController.cache.clear()
                adController.interstitial().reset()
            }
            HomeEvent.ResetConfirmed -> {
                // The dialog is hidden before resetAction runs on IO.
                mapState { copy(isResetDialogVisible = false) }
                launch(Dispatchers.IO) { resetAction.invoke() }
            }
            is HomeEvent.ShowSnackbar -> mapState { copy(pendingMessage = event) }
            HomeEvent.ErrorDialogClosed -> mapState { copy(isErrorDialogVisible = false) }
            is HomeEvent.ApplyPromoCode -> {
                val code = event.code
                launch(Dispatchers.IO) { purchaseStore.applyPromoCode(code) }
            }
            is HomeEvent.ImportConfig -> {
                val link = event.link
                launch(Dispatchers.IO) { customConfigRepository.repository.importConfig(link) }
            }
            // Same work as RestorePurchaseClick.
            HomeEvent.RestorePurchaseRetry -> launch(Dispatchers.IO) { purchaseStore.restore() }
            // One close action serves every sheet of the screen, so it hides them all.
            DismissDialog -> mapState {
                copy(
                    popup = null,
                    isUnexpectedLoginVisible = false,
                    isConnectivityPopupVisible = false,
                    isLogoutSheetVisible = false,
                    isUpdateDialogVisible = false,
                    showFeedbackDialog = false
                )
            }
            // The permission explainer came back asking to try again: the consent is asked anew.
            ConditionalEvent -> mapState { copy(isPermissionDenied = false) }
            is ProcessingPermission -> mapState { copy(isNotificationPermissionAsking = false) }
            HomeEvent.NotificationsClicked -> mapState { copy(isNotificationPermissionAsking = true) }
            // The server list returned with a new pick: it is connected to (or switched to while
            // connected).
            is HomeEvent.AutoConnectChanged -> if (event.changeServer) {
                // connectSelectedServer decides by status: switch when connected, fresh connect
                // when disconnected, cancel when connecting.
                launch(Dispatchers.IO) { connectSelectedServer() }
            }
            is HomeEvent.ServerSelected -> {
                // The pick is stored first. Only a connected VPN is switched to it right away; a
                // disconnected one uses it on the next connect.
                val serverId = event.serverId
                launch(Dispatchers.IO) {
                    purchaseManager.dataSource.selectServer(serverId)
                    if (isConnected()) connectSelectedServer()
                }
            }
            HomeEvent.DownloadNetProxy -> {
                // The connectivity popup is hidden before the fixed store search address opens in
                // an external viewer.
                mapState { copy(isConnectivityPopupVisible = false) }
                val sendIntent = Intent(Intent.ACTION_VIEW)
                sendIntent.data = Uri.parse("https://play.google.com/store/search?q=NetProxy&c=apps")
                navigate(ToIntentCommand(sendIntent))
            }
            // Logging out ends the connection and the session, then the app starts again.
            HomeEvent.LogoutConfirmed -> {
                // The VPN is stopped before the session ends, and closeRequested is set only after
                // logout returns.
                mapState { copy(isLogoutSheetVisible = false) }
                launch(Dispatchers.IO) {
                    stopVpn()
                    userSession.logout()
                    mapState { copy(closeRequested = true) }
                }
            }
            HomeEvent.FeedbackSent -> {
                // Sent feedback closes the dialog and still opens the rate screen.
                mapState { copy(showFeedbackDialog = false) }
                navigate(PushCommand("rate_screen_route"))
            }
            HomeEvent.FeedbackSkipped -> mapState { copy(showFeedbackDialog = false) }
            HomeEvent.SpeedTestClicked -> {
                val sendIntent = Intent(Intent.ACTION_VIEW)
                // Opens a fixed external page through an ACTION_VIEW intent.
                sendIntent.data = Uri.parse("https://www.speedtest.net")
                navigate(ToIntentCommand(sendIntent))
            }
            // The protocol row leads to the settings screen, the same route as OpenSettings.
            HomeEvent.ProtocolClicked -> navigate(PushCommand("settings_screen_route"))
            OpenSettings -> navigate(PushCommand("settings_screen_route"))
            OpenSupport -> navigate(PushCommand("faq_screen_route"))
            // The rest of the screen's events have no work in this view model.
            else -> Unit
        }
    }
}
