package app.config.sync

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.VpnService
import app.config3.ConfigParser
import app.connection.ConnectionConfig
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.PushCommand
import app.viewmodel.main.ToIntentCommand
import app.viewmodel.state.ContentState
import app.vpn.CancelAction
import app.vpn.ChangeServerDisconnectedEvent
import app.vpn.ConfigConnection
import app.vpn.ConnectAction
import app.vpn.ConnectedEvent
import app.vpn.ConnectingEvent
import app.vpn.DisconnectAction
import app.vpn.DisconnectedEvent
import app.vpn.DisconnectingEvent
import app.vpn.NoInternetConnection
import app.vpn.Protocol
import app.vpn.Server
import app.vpn.VpnEvent
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import servers.ServerSource
import vpn.VpnInteractor

/**
 * View model of the home-proxy screen: the user's own VPN configs. It lists them, connects,
 * disconnects or cancels the selected one through the VPN engine, imports an .ovpn file or a
 * vless://, conf:// or ssconf:// link, and opens rename and remove from a config's menu.
 */
class SettingsViewModel(
    val application: Application,
    val configParser: ConfigParser,
    private val configSource: ServerSource,
    private val vpnInteractor: VpnInteractor,
) : BaseViewModel<ProxyScreenState, ScreenEvent>(
    ContentState(
        ProxyScreenState(
            connectionState = ConnectionState.Disconnected,
            configs = persistentListOf(),
            fingerprints = persistentListOf()
        )
    )
) {

    /** The loading text and the VPN permission check read resources through this. */
    val context: Context
        get() = application

    init {
        // The stored configs are observed for the life of the view model, so an import, a rename
        // or a removal shows up in the list without a reload.
        launch(Dispatchers.IO) {
            configSource.observeAll().collect { configs ->
                showConfigs(configs)
            }
        }
        // Every status the engine publishes moves the screen's connection state.
        launch(Dispatchers.IO) {
            vpnInteractor.statusFlow.collect { status ->
                onVpnStatus(status)
            }
        }
        // Errors of the engine are shown as the no-internet sheet or the error popup.
        launch(Dispatchers.IO) {
            vpnInteractor.eventFlow.collect { error ->
                handleError(error)
            }
        }
    }

    override fun handleEvent(event: ScreenEvent) {
        when (event) {
            is OnAddConfigClick -> mapState { copy(setUrlConfigVisibility = true) }
            is OnExitInputUrlConfigSheetWithNoInput -> mapState { copy(setUrlConfigVisibility = false) }
            // The "no key" text of the link sheet: the sheet closes and the purchase sheet opens.
            is OnSubmitInputUrlConfig -> mapState {
                copy(setUrlConfigVisibility = false, showBuyNewConfig = true)
            }
            is SetUrlDeepLink -> {
                mapState { copy(setUrlConfigVisibility = false) }
                launch(Dispatchers.IO) {
                    LinkImporter(link = event.uri, viewModel = this@SettingsViewModel).import()
                }
            }
            is OnImportConfigClick -> mapState { copy(showFilePicker = true) }
            is OpenFileManager -> {
                mapState { copy(showFilePicker = false) }
                launch(Dispatchers.IO) {
                    ImportConfigFromUri(this@SettingsViewModel, event.intent).invoke()
                }
            }
            is OnConnectionButtonClick -> onConnectionButtonClick(event.item)
            is OnAskForVpnPermissionClick -> onVpnPermissionResult()
            is SetSelectedConfigOption -> mapState { copy(configMenuWithIdVisibility = event.configMenuWithId) }
            is SetSelectedOptionFromConfigList -> onConfigMenuItem(event.configMenuWithId.id)
            // The sheet's buttons close it before their action runs (MessageBoxButton.autoClose),
            // so the config to remove stays named until the removal or the next pick.
            is SetConfigRemovingSheetVisibility -> mapState { copy(configRemovingVisibility = event.visibility) }
            is OnConfigRemove -> removeConfig()
            is SetBuyNewConfigVisibility -> mapState { copy(showBuyNewConfig = event.visibility) }
            is SetErrorPopupVisibility -> mapState { copy(showErrorPopup = event.visibility) }
            is SetNoInternetDialogVisibility -> mapState { copy(noInternetConnectionVisibility = event.visibility) }
            is SetGuideSheetVisibility -> mapState { copy(showGuideSheetVisibility = event.visibility) }
            is SetRateAppSheetVisibility -> mapState { copy(rateAppSheetVisibility = event.visibility) }
            is SetPopupVisibility -> mapState { copy(popup = event.popup) }
            is OnPopupButtonClick -> {
                mapState { copy(popup = null) }
                event.popup.link?.let { link -> openUrl(link) }
            }
            is OnRateAppClick -> {
                mapState { copy(rateAppSheetVisibility = false) }
                openUrl("market://details?id=${application.packageName}")
            }
            is OnRateNeverAskClick -> mapState { copy(rateAppSheetVisibility = false) }
            is OnAppUpdateClick -> {
                stateFlow.value.value?.appUpdate?.let { update -> openUrl(update.url) }
            }
            // Putting off the update hides the snack bar; a forced update stays.
            is OnAppUpdateLaterClick, is OnLaterUpdateApp -> mapState {
                if (appUpdate?.isForce == true) this else copy(appUpdate = null)
            }
            is OnFeedbackClick -> {
                mapState { copy(showErrorPopup = false, noInternetConnectionVisibility = false) }
                navigate(PushCommand("rate_screen_route"))
            }
            is OnBuyOnSiteClick, is OnBuyThroughTgClick,
            is OnPrimaryButtonClick, is OnSecondaryButtonClick -> mapState { copy(showBuyNewConfig = false) }
        }
    }

    /**
     * Re-reads the stored configs once; the list is also kept current by the observer started in
     * init.
     */
    fun refresh() {
        launch(Dispatchers.IO) {
            showConfigs(configSource.observeAll().first())
        }
    }

    /**
     * Saves a config imported from a link under its unique name. The first VLESS config the user
     * adds raises the VLESS popup.
     */
    suspend fun saveVless(profile: ConnectionConfig) {
        val isFirstVless = stateFlow.value.value?.configs?.none { config ->
            config.config.startsWith("vless://")
        } ?: true
        configParser.saveProfile(profile)
        if (isFirstVless && profile.config.startsWith("vless://")) {
            mapState { copy(showVlessFirstAddingPopup = true) }
        }
        refresh()
    }

    /**
     * Shows an error of the engine or of an import: no connection as its own sheet, anything else
     * in the error popup with its message.
     */
    fun handleError(error: Throwable) {
        if (error is NoInternetConnection) {
            mapState { copy(noInternetConnectionVisibility = true) }
        } else {
            mapState {
                copy(showErrorPopup = true, errorText = error.message ?: error.toString())
            }
        }
    }

    /** Applies [reducer] to the current screen data. */
    fun dispatch(reducer: (ProxyScreenState) -> ProxyScreenState) {
        mapState { reducer(this) }
    }

    /**
     * The last selected config goes first, the rest keep their stored order. Entries not saved
     * yet (no id) are left out. Loading ends with the first list.
     */
    private fun showConfigs(configs: List<ConnectionConfig>) {
        mapState {
            val items = configs
                .sortedWith(SortComparator(lastSelected, 0))
                .mapNotNull { config ->
                    config.id?.let { id ->
                        ConnectionConfigComponent(
                            id,
                            config.name,
                            config.config,
                            config.ovpnAvailable,
                            config.xrayAvailable
                        )
                    }
                }
                .toPersistentList()
            // A selection whose config is gone is dropped, unless a connection with it still runs.
            val selectedStillThere = items.any { it.id == selectedConfigId }
            copy(
                configs = items,
                selectedConfigId = if (selectedStillThere || connectionState != ConnectionState.Disconnected) {
                    selectedConfigId
                } else {
                    null
                },
                isInitialLoading = false
            )
        }
    }

    /**
     * The button of the selected config connects, cancels or disconnects it by the current state.
     * The button of another config switches to it: a running connection is closed first.
     */
    private fun onConnectionButtonClick(item: ConnectionConfigComponent) {
        val state = stateFlow.value.value ?: return
        val isSelected = state.selectedConfigId == item.id
        when {
            isSelected && state.connectionState == ConnectionState.Connecting -> {
                mapState { copy(connectionEvent = StartCanceling(item)) }
                launch(Dispatchers.IO) { vpnInteractor.performAction(CancelAction.instance) }
            }
            isSelected && state.connectionState == ConnectionState.Connected -> {
                mapState { copy(connectionEvent = StartDisconnection(item)) }
                launch(Dispatchers.IO) { vpnInteractor.performAction(DisconnectAction.instance) }
            }
            state.connectionState == ConnectionState.Disconnected -> {
                mapState { copy(selectedConfigId = item.id, connectionEvent = StartConnection(item)) }
                connectWithPermission(item)
            }
            !isSelected && state.connectionState == ConnectionState.Connected -> {
                mapState { copy(selectedConfigId = item.id, connectionEvent = StartConnection(item)) }
                launch(Dispatchers.IO) {
                    vpnInteractor.performAction(DisconnectAction.instance)
                    // The new config is connected once the old connection is down.
                    vpnInteractor.statusFlow.first { it is DisconnectedEvent || it is ChangeServerDisconnectedEvent }
                    connectWithPermission(item)
                }
            }
            // While disconnecting every button is disabled.
            else -> Unit
        }
    }

    /**
     * Asks for the VPN permission first when the system has not granted it; the connection then
     * goes on in [onVpnPermissionResult].
     */
    private fun connectWithPermission(item: ConnectionConfigComponent) {
        if (VpnService.prepare(context) != null) {
            mapState {
                copy(connectionEvent = StartConnection(item), askedVpnPermission = true, permissionIsGranted = false)
            }
        } else {
            mapState { copy(permissionIsGranted = true) }
            connect(item)
        }
    }

    /**
     * The permission request is over: a pending connection goes on when it was granted and is
     * dropped when not.
     */
    private fun onVpnPermissionResult() {
        val granted = VpnService.prepare(context) == null
        val pending = stateFlow.value.value?.connectionEvent
        mapState { copy(askedVpnPermission = false, permissionIsGranted = granted) }
        val config = pending?.getConfig()
        if (pending is StartConnection && config != null) {
            if (granted) {
                connect(config)
            } else {
                mapState { copy(connectionEvent = EmptyState(config)) }
            }
        }
    }

    /**
     * Starts the engine with the config's own text: X-Ray for a config that has it, OpenVPN
     * otherwise. The config stands in as its own server.
     */
    private fun connect(item: ConnectionConfigComponent) {
        mapState { copy(lastSelected = item.id, isFirstConnectionAttempt = false) }
        val protocol = if (item.xrayAvailable) Protocol.X_RAY else Protocol.OPEN_VPN_UDP
        val server = Server(
            id = item.id.toString(),
            countryCode = "",
            name = item.name,
            load = 0.0,
            type = "custom",
            isIke2SwitchAvailable = false,
            isNearest = false,
            nodeId = item.id.toInt()
        )
        launch(Dispatchers.IO) {
            vpnInteractor.performAction(
                ConnectAction(
                    isRetry = false,
                    server = server,
                    startProtocol = protocol,
                    externalConfig = ConfigConnection(item.config, item.id),
                    timeToFinish = 0L
                )
            )
        }
    }

    private fun onVpnStatus(status: VpnEvent) {
        val connectionState = when (status) {
            is ConnectedEvent -> ConnectionState.Connected
            is ConnectingEvent -> ConnectionState.Connecting
            is DisconnectingEvent -> ConnectionState.Disconnecting
            else -> ConnectionState.Disconnected
        }
        mapState {
            copy(
                connectionState = connectionState,
                // Once the connection is down the start/stop request is done, unless a connection
                // still waits for the VPN permission.
                connectionEvent = if (connectionState == ConnectionState.Disconnected && !askedVpnPermission) {
                    EmptyState(connectionEvent.getConfig())
                } else {
                    connectionEvent
                }
            )
        }
    }

    /** "edit" opens the rename screen of the config whose menu is open, "remove" asks to confirm. */
    private fun onConfigMenuItem(itemId: String) {
        val configId = stateFlow.value.value?.configMenuWithIdVisibility ?: return
        when (itemId) {
            "edit" -> {
                mapState { copy(configMenuWithIdVisibility = null) }
                navigate(PushCommand("rename_config_screen_route/$configId"))
            }
            "remove" -> mapState {
                copy(
                    configMenuWithIdVisibility = null,
                    configRemovingWithIdVisibility = configId,
                    configRemovingVisibility = true
                )
            }
        }
    }

    /**
     * Removes the config named by the confirmation sheet. Removing the selected config while it is
     * connected first stops the connection.
     */
    private fun removeConfig() {
        val state = stateFlow.value.value ?: return
        val configId = state.configRemovingWithIdVisibility ?: return
        mapState { copy(configRemovingVisibility = false, configRemovingWithIdVisibility = null) }
        launch(Dispatchers.IO) {
            if (state.selectedConfigId == configId && state.connectionState != ConnectionState.Disconnected) {
                vpnInteractor.performAction(DisconnectAction.instance)
            }
            configParser.removeById(configId)
            mapState {
                copy(
                    selectedConfigId = if (selectedConfigId == configId) null else selectedConfigId,
                    lastSelected = if (lastSelected == configId) null else lastSelected
                )
            }
            refresh()
        }
    }

    private fun openUrl(url: String) {
        navigate(ToIntentCommand(Intent(Intent.ACTION_VIEW, Uri.parse(url))))
    }
}
