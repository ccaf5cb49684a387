/*
 * Drives a VPN connection from user requests and from the states the VPN service reports.
 * performAction records each request as lastAction, cancels pending jobs, and then either starts a
 * connect or publishes an interim status and asks vpnService to disconnect. connect reads the
 * global config and gets a connection config from the API or from an external source, then hands
 * it to vpnService. Every state the service reports comes back through proceed, which uses
 * lastAction to decide whether to publish it, retry with the next protocol, reconnect after an IP
 * or server change, or disconnect. updateStatus is the only writer of statusFlow and checks
 * Connected and Connecting before publishing; errors for the UI go to eventFlow.
 */
package vpn

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import appcontext.AppContextHolder
import checker.DeviceVpnConnectionChecker
import errors.ServerException
import globalconfig.GlobalConfigProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import app.vpn.AppPreset
import app.vpn.AuthFailedEvent
import app.vpn.AuthFailed
import app.vpn.CancelAction
import app.vpn.ChangeIpEvent
import app.vpn.ChangeServerDisconnectedEvent
import app.vpn.ChangeServerEvent
import app.vpn.ConnectAction
import app.vpn.ConnectedEvent
import app.vpn.ConnectingEvent
import app.vpn.DisconnectAction
import app.vpn.DisconnectedEvent
import app.vpn.DisconnectingEvent
import app.vpn.FirstConnection
import app.vpn.NoInternetConnection
import app.vpn.NullConnection
import app.vpn.UnavailableConnectWithEachProtocol
import app.vpn.Visibility
import app.vpn.VpnAction
import app.vpn.VpnEvent
import protocols.ProtocolManager
import repository.ConfigRepository

/**
 * Holds mutable state shared by performAction, proceed and connect: lastAction and two jobs. These
 * methods run in scope, on eventScope and in the caller's coroutine, so the fields can be reached
 * from several threads.
 */
class VpnInteractor(
    private val vpnService: VpnConnectManager,
    private val configRepository: ConfigRepository,
    private val protocolManager: ProtocolManager,
    private val globalConfigProvider: GlobalConfigProvider,
    private val appContextProvider: AppContextHolder
) {

    /**
     * SupervisorJob keeps one failing child from cancelling the status observer or the other
     * children. The handler only logs uncaught exceptions from launched children.
     */
    internal val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            logException("Coroutine Exception", throwable)
        })

    /**
     * Starts as Disconnected with no protocol, so collectors see a state before the service
     * reports anything. Because this is a StateFlow, assigning a value equal to the current one
     * emits nothing.
     */
    private val _statusFlow = MutableStateFlow<VpnEvent>(DisconnectedEvent(null))
    val statusFlow: StateFlow<VpnEvent> = _statusFlow

    /**
     * Carries errors to the UI. There is no replay, so an emit while nobody collects is dropped.
     * With subscribers, up to 64 items are buffered before emit suspends.
     */
    private val _eventFlow = MutableSharedFlow<Throwable>(extraBufferCapacity = 64)
    val eventFlow: SharedFlow<Throwable> get() = _eventFlow

    /**
     * Each scope owns a dedicated thread. connectScope runs the job that waits for a connection to
     * settle. eventScope runs the reconnects that proceed starts after an IP or server change.
     */
    private val connectScope = CoroutineScope(newSingleThreadContext("single_thread_1"))
    private val eventScope = CoroutineScope(newSingleThreadContext("single_thread_2"))

    /**
     * Holds the last request passed to performAction, or the ConnectAction built for a reconnect.
     * proceed reads it to interpret Disconnected and AuthFailed, and verify reads it to accept
     * Connecting.
     */
    private var lastAction: VpnAction? = null
    /**
     * Started after a connect. proceed cancels it on any status other than Connecting, and every
     * performAction cancels it too.
     */
    internal var connectionTimeoutJob: Job? = null
    /**
     * Holds the pending reconnect after an IP or server change. performAction cancels it so that
     * an older change cannot reconnect over a newer request.
     */
    private var changeServerJob: Job? = null

    /**
     * Collection starts as soon as the object is built, in scope. The catch covers exceptions from
     * upstream and from proceed; after one is caught, the observer stops for good.
     */
    init {
        logSection("VpnInteractor Initialized", LogLevel.INFO, "Launching statusFlow observer")
        // Every status reported by the VPN service is handled by proceed()
        vpnService.connectionState
            .distinctUntilChanged { old, new -> old == new }
            .flowOn(Dispatchers.IO)
            .onEach { proceed(it) }
            .catch { logException("statusFlow observer failed", it) }
            .launchIn(scope)
    }

    /**
     * Publishes a status after verify; reason is only logged. Example: a ConnectedEvent that
     * arrives while DeviceVpnConnectionChecker.isVpnConnected() is false is stored as a
     * DisconnectedEvent with the same protocol.
     */
    private fun updateStatus(status: VpnEvent, reason: String) {
        logSection(
            "updateStatusFlow", LogLevel.IMPORTANT,
            "Status = ${status::class.simpleName}",
            "Reason = $reason"
        )

        // Accepts Connected only when the device reports an active VPN, and Connecting only when
        // some action is recorded; any other event passes unchanged. A rejected event becomes a
        // DisconnectedEvent that keeps the original protocol but drops its connectionId and
        // updatedAt.
        fun verify(status: VpnEvent): VpnEvent {
            logVpn(">>> verify($status)")

            val connectionId = status.connectionId
            val updatedAt = status.updatedAt
            val protocol = status.protocol

            return when (status) {
                is ConnectedEvent -> {
                    if (DeviceVpnConnectionChecker.isVpnConnected()) {
                        logSection(
                            "Connected Status Verified", LogLevel.INFO,
                            "DeviceVpnConnectionChecker = true",
                            "Status = Connected",
                            "connectionState = ${status.kind}",
                            "connectionId = $connectionId",
                            "updatedAt = $updatedAt",
                            "protocol = $protocol",
                        )
                        status
                    } else {
                        logSection(
                            "VPN Connected Status Invalid", LogLevel.ERROR,
                            "DeviceVpnConnectionChecker = false",
                            "Expected Connected, but VPN not connected",
                            "Forcing status = Disconnected()",
                            "connectionState = ${status.kind}",
                            "connectionId = $connectionId",
                            "updatedAt = $updatedAt",
                            "protocol = $protocol",
                        )
                        DisconnectedEvent(protocol)
                    }
                }

                is ConnectingEvent -> {
                    // performAction sets lastAction before its own Connecting update, so those
                    // updates always pass. A Connecting from the service with no recorded action
                    // is downgraded to Disconnected.
                    if (lastAction != null) {
                        logSection(
                            "Connecting Status Verified", LogLevel.INFO,
                            "lastAction = ${lastAction?.label}",
                            "Status = Connecting",
                            "connectionState = ${status.kind}",
                            "connectionId = $connectionId",
                            "updatedAt = $updatedAt",
                            "protocol = $protocol",
                        )
                        status
                    } else {
                        logSection(
                            "Connecting Status Fallback", LogLevel.ERROR,
                            "Received Connecting, but lastAction is null",
                            "Forcing status = Disconnected()",
                            "connectionState = ${status.kind}",
                            "connectionId = $connectionId",
                            "updatedAt = $updatedAt",
                            "protocol = $protocol",
                        )
                        DisconnectedEvent(protocol)
                    }
                }

                else -> {
                    logSection(
                        "Passing Status As-Is", LogLevel.INFO,
                        "Status = ${status::class.simpleName}",
                        "connectionState = ${status.kind}",
                        "connectionId = $connectionId",
                        "updatedAt = $updatedAt",
                        "protocol = $protocol",
                    )
                    status
                }
            }.also {
                logVpn("<<< verify($status) → ${it::class.simpleName}")
            }
        }
        _statusFlow.value = verify(status)
    }

    /**
     * Handles one status from vpnService.connectionState and is called by the init observer in
     * scope. Connected and Connecting are published directly. Disconnected, Disconnecting,
     * AuthFailed and ChangeServerDisconnected may start a new action instead.
     */
    suspend fun proceed(status: VpnEvent) {
        logVpn(">>> proceed($status)")
        logSection(
            "proceedConnectionStatus", LogLevel.IMPORTANT,
            "Status = $status",
            "LastAction = ${lastAction?.label ?: "null"}",
            "connectionId = ${status.connectionId}",
        )

        // Any settled or failed state ends the wait for a connection, while a repeated Connecting
        // keeps the wait running.
        if (status !is ConnectingEvent) {
            connectionTimeoutJob?.cancel()
            logVpn("Canceled connectionTimeoutJob in response to status change → ${connectionTimeoutJob != null}")
        }

        when (status) {
            is ConnectedEvent, is ConnectingEvent -> {
                logVpn("Updating statusFlow to ${status::class.simpleName}")
                updateStatus(status, "statusFlow → Normal propagation")
            }

            is DisconnectedEvent -> {
                logVpn("Disconnected → LastAction: ${lastAction?.label ?: "null"}")
                // What a Disconnected means depends on what was last requested: a failed connect,
                // the first half of an IP or server change, or a requested stop.
                when (val disconnectedAction = lastAction) {
                    is ConnectAction -> {
                        // Example: lastAction is a ConnectAction on protocol A and the switcher
                        // has B next. The action is changed in place to B, the manager is set to
                        // B, and the same action goes through performAction again, which rechecks
                        // internet and reconnects.
                        if (protocolManager.switcher.hasNextProtocol(disconnectedAction.currentProtocol)) {
                            // A Disconnected with no protocol ends handling here, with no retry
                            // and no status update, so statusFlow keeps its previous value.
                            if (status.protocol == null) {
                                logVpn("#status update: status.protocol == null - NO RE-CONNECT")
                                return
                            }
                            val nextProtocol = protocolManager.switcher.nextProtocol()
                            logSection(
                                "Protocol Switching", LogLevel.IMPORTANT,
                                "From = ${disconnectedAction.currentProtocol.name}",
                                "To = ${nextProtocol.name}"
                            )
                            disconnectedAction.currentProtocol = nextProtocol
                            protocolManager.setProtocol(nextProtocol)
                            logVpn("#action → performAction(RETRY_CONNECT)")
                            performAction(disconnectedAction)
                        } else {
                            logVpn("#status update: Disconnected (no protocols)")
                            logSection(
                                "Protocol Exhausted", LogLevel.ERROR,
                                "No protocols left to try → Sending error and disconnecting"
                            )
                            // Keeps the service's connectionId, updatedAt and protocol.
                            // UnavailableConnectWithEachProtocol is emitted only after this status
                            // is published.
                            updateStatus(DisconnectedEvent(status.connectionId, status.updatedAt, status.protocol), "Disconnected → No protocols left")
                            _eventFlow.emit(UnavailableConnectWithEachProtocol())
                        }
                    }

                    is ChangeIpEvent -> {
                        // This is the second half of an IP change: the service has dropped the old
                        // tunnel, so a retry ConnectAction on the same server and protocol is
                        // connected on eventScope. isRetry makes connect send the saved nodeId,
                        // and the event's delay becomes timeToFinish. Replacing lastAction means
                        // the next Disconnected counts as a connect failure.
                        changeServerJob = eventScope.launch {
                            val connectAction = ConnectAction(
                                isRetry = true,
                                server = disconnectedAction.server,
                                startProtocol = disconnectedAction.protocol,
                                externalConfig = NullConnection,
                                timeToFinish = disconnectedAction.delay
                            )
                            lastAction = connectAction
                            connect(connectAction)
                        }
                    }

                    is ChangeServerEvent -> {
                        // A server change starts fresh (isRetry false). It prefers the protocol
                        // on the event (the selected one) to the one the disconnected status reports.
                        changeServerJob = eventScope.launch {
                            // timeToFinish is 0L here, while an IP change carries the event's
                            // delay.
                            val connectAction = ConnectAction(
                                isRetry = false,
                                server = disconnectedAction.server!!,
                                startProtocol = disconnectedAction.protocol,
                                externalConfig = NullConnection,
                                timeToFinish = 0L
                            )
                            lastAction = connectAction
                            connect(connectAction)
                        }
                    }

                    is DisconnectAction, is CancelAction -> {
                        logVpn("Disconnected after ${disconnectedAction.label} → updating flow")
                        // A requested stop has completed, so the Disconnected is published as it
                        // is.
                        updateStatus(status, "Disconnected → Action = ${disconnectedAction.label}")
                    }

                    // No action is recorded, for example when a disconnect is reported before any
                    // performAction call; it is published as a plain disconnect.
                    null -> {
                        logSection(
                            "Unknown LastAction", LogLevel.ERROR,
                            "lastAction is null → Treating as clean disconnect"
                        )
                        updateStatus(status, "Disconnected → No recorded action")
                    }
                }
            }

            is DisconnectingEvent -> {
                logVpn("Status = Disconnecting → Triggering VpnAction.Disconnect")
                // A Disconnecting from the service becomes a full DisconnectAction. lastAction
                // becomes DisconnectAction, Disconnecting is published and disconnectVpn2 is
                // called, so the Disconnected that follows is published as it is.
                performAction(DisconnectAction.instance)
            }

            is AuthFailedEvent -> {
                logVpn("AuthFailed received → Handling fallback or error")
                // A failed config read yields null, and null does not equal NetProxy, so that case
                // takes the protocol switch path.
                val globalConfig = readGlobalConfig()
                if (globalConfig?.appPreset != AppPreset.NetProxy) {
                    val connectAction = lastAction as? ConnectAction
                    if (connectAction == null) {
                        logVpn("#action → Disconnect (auth fail, no connectAction)")
                        performAction(DisconnectAction.instance)
                    } else {
                        // Calls connect directly rather than performAction, so there is no
                        // internet check, no job cancellation and no new timeout job. lastAction
                        // stays the same, now mutated, ConnectAction.
                        val nextProtocol = protocolManager.switcher.nextProtocol()
                        logSection(
                            "Protocol Switching after AuthFailed", LogLevel.IMPORTANT,
                            "From = ${connectAction.currentProtocol.name}",
                            "To = ${nextProtocol.name}"
                        )
                        connectAction.currentProtocol = nextProtocol
                        protocolManager.setProtocol(nextProtocol)
                        logVpn("#action → connect()")
                        connect(connectAction)
                    }
                } else {
                    logVpn("#action → Disconnect (NetProxy + AuthFail)")
                    logSection("AuthFailed on NetProxy", LogLevel.ERROR, "Disconnecting immediately")
                    // With the NetProxy preset the error is emitted before the disconnect starts,
                    // and no protocol switch is tried.
                    _eventFlow.emit(AuthFailed())
                    performAction(DisconnectAction.instance)
                }
            }

            is ChangeServerDisconnectedEvent -> {
                logVpn("ChangeServerDisconnected → Performing VpnAction.Disconnect")
                // Treated like a Disconnecting from the service: it runs a full DisconnectAction.
                performAction(DisconnectAction.instance)
            }
        }
        logVpn("<<< proceed($status)")
    }

    /**
     * Entry point for user requests. It records the action and cancels any pending reconnect and
     * connection wait. A connect action then gets a network check and a connect; any other action
     * publishes an interim status and asks vpnService to disconnect, and the resulting
     * Disconnected comes back through proceed.
     */
    suspend fun performAction(action: VpnAction) {
        logVpn(">>> performAction(${action.label})")
        logSection(
            "performAction", LogLevel.IMPORTANT,
            "Action = ${action.label}",
            "Type = ${action::class.simpleName}",
            "Server = ${
                when (action) {
                    is ConnectAction -> action.server.countryCode
                    is ChangeIpEvent -> action.server.countryCode
                    is ChangeServerEvent -> action.server?.countryCode
                    else -> "-"
                }
            }",
            "Protocol = ${
                when (action) {
                    is ConnectAction -> action.currentProtocol.name
                    is ChangeIpEvent -> action.protocol.name
                    is ChangeServerEvent -> action.protocol.name
                    else -> "-"
                }
            }",
        )

        // Set before any status update, so verify accepts the Connecting that follows and proceed
        // can later read this action.
        lastAction = action

        changeServerJob?.cancel()
        // These logs report whether a job existed, not whether it was still active.
        logVpn("Canceled changeServerOrIpStartConnectionJob → ${changeServerJob != null}")

        connectionTimeoutJob?.cancel()
        logVpn("Canceled connectionTimeoutJob → ${connectionTimeoutJob != null}")

        logVpn("Cleared previous jobs before executing new action")

        when (action) {
            is CancelAction -> {
                logVpn("Action: Cancel → Check for active VPN service")
                // With no service running, no Disconnected will be reported, so the status is set
                // here. Otherwise the service's Disconnected reaches proceed, which publishes it
                // because lastAction is CancelAction.
                if (vpnService.isAnyServiceRunning()) {
                    logVpn("#disconnect from Cancel")
                    vpnService.disconnectVpn2()
                } else {
                    logVpn("#status Disconnected (no service)")
                    updateStatus(DisconnectedEvent(null), "Cancel → No active VPN service")
                }
            }

            is DisconnectAction -> {
                logVpn("Action: Disconnect → Updating status to Disconnecting")
                logVpn("#status Disconnecting")
                // connectionId 0 and the current time mark an interim Disconnecting until the
                // service reports.
                updateStatus(DisconnectingEvent(0, System.currentTimeMillis(), null), "Manual disconnect requested")
                logVpn("#disconnect from Disconnect")
                vpnService.disconnectVpn2()
            }

            is ChangeIpEvent,
            is ChangeServerEvent -> {
                logVpn("Action: ${action.label} → Disconnecting current VPN")
                logVpn("#status Connecting (prepare reconnect)")
                // Connecting with no protocol is shown during the disconnect. proceed starts the
                // reconnect when the Disconnected for this change arrives.
                updateStatus(ConnectingEvent(null), "${action.label} → Prepare reconnect")
                logVpn("#disconnect from ${action.label}")
                vpnService.disconnectVpn2()
            }

            is ConnectAction -> {
                logVpn("Action: Connect → Check Internet + Start Connection")
                // Internet counts as present only when the active network has a cellular, Wi-Fi or
                // Ethernet transport. No connectivity service, no active network, or any other
                // transport alone gives false.
                val context =
                    appContextProvider.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val capabilities = context?.getNetworkCapabilities(context.activeNetwork)
                val hasInternet = when {
                    capabilities == null -> false
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        VpnLogger.log("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                        true
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        VpnLogger.log("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                        true
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        VpnLogger.log("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                        true
                    }
                    else -> false
                }

                if (hasInternet) {
                    logVpn("#status Connecting (internet OK)")
                    // Published before connect so the UI shows Connecting during the config fetch.
                    // connect publishes another Connecting later, which emits nothing if the two
                    // events are equal.
                    updateStatus(
                        ConnectingEvent(action.currentProtocol),
                        "Connect → Internet available"
                    )
                    logVpn("#connect → connect() start")
                    connect(action)
                    // Launched only after connect returns, that is, after the config fetch and
                    // vpnService.connect. It finishes at the first status that is not Connecting,
                    // unless proceed or the next performAction cancels it first.
                    connectionTimeoutJob = connectScope.launch {
                        statusFlow.first { it !is ConnectingEvent }
                    }
                } else {
                    logSection("Connection Error", LogLevel.ERROR, "No Internet Connection Detected")
                    // The error is emitted before Disconnected is published, and no connect is
                    // attempted.
                    _eventFlow.emit(NoInternetConnection("No Internet Connection"))
                    logVpn("#status Disconnected (no internet)")
                    updateStatus(
                        DisconnectedEvent(action.currentProtocol),
                        "Connect → No Internet Connection"
                    )
                    logVpn("<<< performAction(connect)")
                    return
                }
            }
        }
        logVpn("<<< performAction(${action.label})")
    }

    /**
     * The global config, or null when it can't be read (the failure is logged); a cancellation is
     * passed on.
     */
    private suspend fun readGlobalConfig() = try {
        // first() takes the current config. A flow that completes without emitting throws
        // NoSuchElementException, which the catch below turns into null.
        globalConfigProvider.getGlobalConfig().first()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        logException("Failed to fetch global config", e)
        null
    }

    /**
     * Makes one connection attempt for action using its currentProtocol. A missing global config
     * aborts before any Connecting is published. Every failure path publishes Disconnected and
     * returns, so callers learn the outcome only through statusFlow and eventFlow.
     */
    private suspend fun connect(action: ConnectAction) {
        logVpn(">>> connect(${action.server.countryCode})")
        logSection(
            "connect(action)", LogLevel.IMPORTANT,
            "Server = ${action.server.countryCode} (${action.server.nodeId})",
            "Protocol = ${action.currentProtocol.name}",
            "ChangeIp = ${action.isRetry}",
            "ExternalConfig = ${action.externalConfig::class.simpleName}",
        )

        logVpn("#get globalConfig")

        val globalConfig = readGlobalConfig()

        if (globalConfig == null) {
            logSection("Abort", LogLevel.ERROR, "globalConfig is null → Abort connect")
            updateStatus(DisconnectedEvent(null), "connect(...) → GlobalConfig is null")
            logVpn("<<< connect(${action.server.countryCode})")
            return
        }

        logVpn("#status Connecting (starting connection)")
        updateStatus(ConnectingEvent(action.currentProtocol), "connect(...) → Connection triggered")

        logSection(
            "GlobalConfig Loaded", LogLevel.INFO,
            "AppName = ${globalConfig.appName}",
            "Preset = ${globalConfig.appPreset}",
            "isPremium = ${globalConfig.isPremium}",
            "Geo = ${globalConfig.geolocation}",
            "Token = ${globalConfig.token != null}",
            "Exclusions = ${globalConfig.exclusions?.size ?: 0} apps",
            "ConnectionRoute = ${globalConfig.connectionConfigRoute}",
            "V2Ray URL = ${globalConfig.v2rayCheckConnectionUrl}",
        )

        val config = try {
            when (val externalConfig = action.externalConfig) {
                is NullConnection -> {
                    // Only a retry, as built for an IP change, looks up the node of the last saved
                    // config. It uses the first emission, and with no saved config the value is
                    // null. A fresh connect passes null.
                    val previousNodeId = if (action.isRetry) {
                        val savedConfig = configRepository.getSavedConfig().first()
                        val nodeId = savedConfig?.nodeId
                        logVpn("Previous NodeId for IP change: $nodeId")
                        nodeId
                    } else {
                        null
                    }
                    // A config fetched from the API is not saved here, unlike a parsed external
                    // one.
                    configRepository.remoteDataSource.api.getConnectionConfig(
                        globalConfig.appPreset,
                        action.currentProtocol,
                        action.server.id,
                        previousNodeId,
                        action.server.nodeId
                    )
                }

                // ConfigConnection and FirstConnection: the ResultHelpers that parse a config.
                else -> {
                    logVpn("Parsing external config from ${externalConfig::class.simpleName}")
                    val parsedConfig = externalConfig.parse(action.currentProtocol)
                    logVpn("Saving parsed config to local storage")
                    configRepository.saveConfig(parsedConfig)
                    logVpn("External config saved")
                    parsedConfig
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling changeServerJob or the scope stops the attempt instead
            // of being reported as a config error.
            throw e
        } catch (e: Exception) {
            logException("Failed to prepare connection config", e)
            logVpn("#status Disconnected (config error)")
            // A failure other than a server error publishes Disconnected with the protocol first,
            // then emits the original exception. A ServerException is handled in the other order:
            // it emits NoInternetConnection with the message Server Error, then publishes
            // Disconnected with no protocol.
            if (e !is ServerException) {
                updateStatus(
                    DisconnectedEvent(action.currentProtocol),
                    "connect(...) → Failed to prepare connection config"
                )
                _eventFlow.emit(e)
                logVpn("<<< connect(${action.server.countryCode})")
                return
            }
            logSection("Server Error", LogLevel.ERROR, "Server Error Detected")
            _eventFlow.emit(NoInternetConnection("Server Error"))
            logVpn("#status Disconnected (Server Error)")
            updateStatus(DisconnectedEvent(null), "Connect → Server Error")
            logVpn("<<< performAction(connect)")
            return
        }

        logSection(
            "Prepared Config", LogLevel.INFO,
            "nodeId = ${config.nodeId}",
            "host = ${config.host}",
            "ipAddress = ${config.ipAddress}",
            "city = ${config.city}",
            "ovpnTcpPort = ${config.ovpnTcpPort}",
            "ovpnUdpPort = ${config.ovpnUdpPort}",
            "proxyPort = ${config.proxyPort}",
            "ssPort = ${config.ssPort}",
        )

        // Exhaustive over AppPreset, so a new preset must be given a visibility here. The key of
        // the chosen value goes to vpnService.connect as actionVisibility.
        val visibility = when (globalConfig.appPreset) {
            AppPreset.Planet -> Visibility.VISIBLE
            AppPreset.Mars, AppPreset.Vpnly -> Visibility.NOT_VISIBLE
            AppPreset.Lite -> Visibility.VISIBLE_PREMIUM
            AppPreset.Astro, AppPreset.NetProxy -> Visibility.NOT_VISIBLE
        }

        logSection(
            "Visibility Selected", LogLevel.INFO,
            "AppPreset = ${globalConfig.appPreset}",
            "Resolved = ${visibility.name}"
        )

        logSection(
            "Calling connectVpn(...)", LogLevel.IMPORTANT,
            "AppName = ${globalConfig.appName}",
            "ExcludeList = ${globalConfig.exclusions?.size ?: 0} apps",
            "Protocol = ${action.currentProtocol.name}",
            "Visibility = ${visibility.name}",
            "DisconnectIn = ${action.timeToFinish} ms"
        )

        logVpn("#connectVpn.start")
        // Success only means the connection was started. Connected arrives later through
        // vpnService.connectionState and proceed.
        val connectResult = runCatching {
            vpnService.connect(
                config = config,
                server = action.server,
                excludedApps = globalConfig.exclusions,
                protocol = action.currentProtocol,
                appName = globalConfig.appName,
                v2RayCheckConnectionUrl = globalConfig.v2rayCheckConnectionUrl,
                v2RayCheckConnectionUrlDup = globalConfig.v2rayCheckConnectionUrlDup,
                timeToFinishByDefault = action.timeToFinish,
                isPremium = globalConfig.isPremium,
                actionVisibility = visibility.key
            )
        }

        // If vpnService.connect throws, Disconnected with the current protocol is published and
        // the exception itself is emitted.
        connectResult.onFailure { exception ->
            logException("connectVpn failed", exception)
            logVpn("#status Disconnected (connectVpn failed)")
            updateStatus(DisconnectedEvent(action.currentProtocol), "connect(...) → connectVpn failed")
            _eventFlow.emit(exception)
        }

        connectResult.onSuccess {
            logVpn("#vpn connect triggered")
            logSection("VPN Connection Triggered", LogLevel.SUCCESS, "Connection started successfully")
        }

        logVpn("<<< connect(${action.server.countryCode})")
    }

    /**
     * Writes one framed multi-line entry through logVpn with the exception's type, its message,
     * and the cause's message, or - when there is no cause. trimIndent strips the shared
     * indentation and the blank first and last lines.
     */
    internal fun logException(title: String, th: Throwable) {
        logVpn(
            ("\n        \u274c \u250c\u2500\u2500\u2500\u2500\u2500 $title \u2500\u2500\u2500\u2500\u2500" +
                "\n        \u274c \u2502 Type = ${th::class.simpleName}" +
                "\n        \u274c \u2502 Message = ${th.message}" +
                "\n        \u274c \u2502 Cause = ${th.cause?.message ?: "-"}" +
                "\n        \u274c \u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500" +
                "\n        ").trimIndent()
        )
    }

    companion object {

        /**
         * All logging in this class goes through here to VpnLogger under the VPN_LIB tag, except
         * the transport checks in performAction, which log under their own tag.
         */
        fun logVpn(msg: String) {
            VpnLogger.log("VPN_LIB", msg)
        }

        /**
         * Frames a title and lines into one log entry. The level picks a prefix that is placed on
         * both sides of the title, and each line becomes its own framed row. Example: title Abort,
         * level ERROR and one line x give a header row, one body row for x, and a closing row.
         */
        fun logSection(title: String, level: LogLevel, vararg lines: String) {
            val prefix = when (level) {
                LogLevel.INFO -> "\u2139\ufe0f"
                LogLevel.SUCCESS -> "\u2705"
                LogLevel.ERROR -> "\u274c"
                LogLevel.IMPORTANT -> "\ud83d\udd36"
            }
            val header = "$prefix $title $prefix"

            logVpn(
                ("\n\u250c\u2500\u2500\u2500\u2500\u2500 $header \u2500\u2500\u2500\u2500\u2500\n" +
                    lines.joinToString("\n") { "\u2502 $it" } +
                    "\n\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500" +
                    "\n        ").trimIndent()
            )
        }
    }
}
