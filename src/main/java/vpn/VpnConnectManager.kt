/*
 * Starts and stops VPN tunnels through three services: an IKEv2 service, an OpenVPN service that
 * also serves the PLANET_X protocols, and a V2Ray/Xray service. connect checks that the node
 * supports the chosen protocol and stores its arguments in pendingConnect. If any tunnel service
 * is still running, connect calls disconnectVpn2 and sets reconnectPending instead of connecting.
 * Otherwise it builds a profile or config for that protocol and starts the matching service.
 * Running services are found through ActivityManager. connectionState follows the billing client's
 * VpnEvent stream, and disconnectVpn2 also writes DisconnectedEvent into it directly.
 */
package vpn

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.RemoteException
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import billing.BillingClient
import de.blinkt.openvpn.core.OpenVPNService
import dependencies.ServiceDependencies
import dev.dev7.lib.v2ray.services.V2rayVPNService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.newSingleThreadContext
import launcher.OpenVpnLauncher
import locator.ServiceLocator
import app.vpn.DisconnectedEvent
import app.vpn.Protocol
import app.vpn.Server
import app.vpn.Visibility
import app.vpn.VpnConnectionConfig
import app.vpn.VpnEvent
import org.json.JSONObject
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.data.VpnType
import org.strongswan.android.logic.CharonVpnService
import ovpnerrors.OvpnConfigParseException
import ovpnparser.OvpnConfigParser
import prefs.PreferenceStore
import profiles.ProfileStore
import dev.dev7.lib.v2ray.utils.Utilities
import tunnel.ServiceCommand
import tunnel.ServiceMode
import tunnel.V2RayHolder
import tunnelservice.V2rayProxyService
import java.io.IOException
import java.io.StringReader
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TreeSet
import java.util.regex.Pattern

/**
 * Every service start and running-service check goes through the one Context. billingClient is
 * used only in init to subscribe to status events, and connect looks up ServiceDependencies
 * through ServiceLocator when it parses an OpenVPN config.
 */
class VpnConnectManager(
    private val context: Context,
    billingClient: BillingClient,
    serviceDependencies: ServiceDependencies
) {

    /**
     * Logging helpers that need no instance; both write through VpnLogger.logInfo under the tag
     * VPN_LIB.
     */
    companion object {
        internal fun log(msg: String) {
            VpnLogger.logInfo("VPN_LIB", msg)
        }

        /**
         * Builds one multi-line message: a header with the title between two copies of a level
         * icon, then each of lines in order, then a closing rule. With no lines, only the header
         * and the closing rule remain. trimIndent removes the empty first line that the leading
         * newline creates and the trailing line of spaces, and strips no indent from the rest
         * because the header starts at column zero.
         */
        internal fun logFramed(title: String, type: LogLevel, vararg lines: String) {
            // The when is used as an expression, so it must cover every LogLevel; adding a level
            // means adding an icon here.
            val icon = when (type) {
                LogLevel.INFO -> "\u2139\uFE0F"
                LogLevel.SUCCESS -> "\u2705"
                LogLevel.ERROR -> "\u274C"
                LogLevel.IMPORTANT -> "\uD83D\uDD36"
            }
            val headerTitle = "$icon $title $icon"

            log(
                (
                    "\n\u250c\u2500\u2500\u2500\u2500\u2500 $headerTitle \u2500\u2500\u2500\u2500\u2500\n" +
                        lines.joinToString("\n") { it } +
                        "\n\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n        "
                    ).trimIndent()
            )
        }
    }

    /**
     * With SupervisorJob, one failed child does not cancel the scope. Only the status subscription
     * in init launches here, and this class never cancels the scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    private val disconnectVerificationScope =
        CoroutineScope(newSingleThreadContext("disconnect_verification_thread"))

    /**
     * Holds the full argument set of the latest connect call that passed the protocol check, even
     * when that call then disconnects instead of connecting. This class never clears it.
     */
    internal var pendingConnect: CachedParams? = null
    /**
     * Set to true whenever connect has to disconnect first, because the protocol is unsupported or
     * a service is still running. Set to false only once connect goes on to start a tunnel.
     */
    internal var reconnectPending = false

    /**
     * Separator line inside an OpenVPN config text. The two lines after it carry custom
     * credentials, and the newline before it, the marker and everything after it are removed
     * before the config is parsed.
     */
    private val customUsernamePasswordMarker =
        "-----CUSTOM USERNAME PASSWORD-----"
    /**
     * Starts as a disconnect with no protocol. The status stream and disconnectVpn2 both write to
     * it.
     */
    val connectionState = MutableStateFlow<VpnEvent>(
        DisconnectedEvent(null)
    )
    internal var serviceHandle: Job? = null

    /**
     * Each VpnEvent from the billing status stream replaces connectionState. catch ends
     * the flow, so after the first upstream error later statuses are no longer mirrored.
     */
    init {
        // flowOn moves only the upstream status source onto IO. onEach and catch run in
        // coroutineScope, which is also on IO.
        billingClient.connectionApi.statusRepository.statusSource.rawVpnStatus()
            .filterIsInstance<VpnEvent>()
            .flowOn(Dispatchers.IO)
            .onEach(::proceedConnectionStatus)
            .catch { error ->
                error.printStackTrace()
            }
            .launchIn(coroutineScope)
    }

    /**
     * StateFlow ignores a value equal to the current one, so a repeated equal event does not
     * notify collectors again.
     */
    private fun proceedConnectionStatus(status: VpnEvent) {
        connectionState.value = status
    }

    /**
     * Runs on the caller's thread. Service starts are requested through Context, and for OpenVPN
     * the config is parsed, validated and saved inline before OpenVpnLauncher.start. Nothing is
     * returned; the outcome shows up later in connectionState. When parsing the OpenVPN or Xray
     * config fails, the failure is logged and no tunnel starts. For OpenVPN, the service start
     * intent has already been sent by that point.
     */
    internal fun connect(
        config: VpnConnectionConfig,
        server: Server,
        excludedApps: HashSet<String>?,
        protocol: Protocol,
        appName: String,
        v2RayCheckConnectionUrl: String,
        v2RayCheckConnectionUrlDup: String,
        timeToFinishByDefault: Long,
        isPremium: Boolean,
        actionVisibility: Int
    ) {
        logFramed(
            "CONNECT VPN", LogLevel.IMPORTANT,
            "Exclude apps = $excludedApps",
            "Protocol = $protocol",
            "Server = ${server.name}",
            "v2Ray check URL = $v2RayCheckConnectionUrl",
            "v2Ray check URL Dup = $v2RayCheckConnectionUrlDup",
            "Time to disconnect default = $timeToFinishByDefault",
            "isPremium = $isPremium",
            "actionVisibility = $actionVisibility",
        )

        // A support flag counts only when it equals exactly 1, so 0, 2 or any other value means
        // unsupported. The when is exhaustive over Protocol, so a new protocol needs its own flag
        // here.
        val protocolSupported = when (protocol) {
            Protocol.IKEV2 -> config.isIke2Supt == 1
            Protocol.OPEN_VPN_TCP -> config.isTcpSupt == 1
            Protocol.OPEN_VPN_UDP -> config.isUdpSupt == 1
            Protocol.X_RAY -> config.isXraySupt == 1
            Protocol.PLANET_X_TCP -> config.isTcpXorSupt == 1
            Protocol.PLANET_X_UDP -> config.isUdpXorSupt == 1
        }
        log("Node supports protocol [$protocol] = $protocolSupported")

        // An unsupported node still stops whatever tunnel is running. pendingConnect keeps its
        // earlier value, because it is assigned only after this check.
        if (!protocolSupported) {
            log("Protocol not supported. Disconnecting and marking for reconnect.")
            reconnectPending = true
            disconnectVpn2()
            return
        }

        logFramed(
            "Start VPN Connect", LogLevel.INFO,
            "Protocol = ${protocol.name}",
            "Server = ${server.name}"
        )

        // Stored before the running-service check, so these arguments are kept even when connect
        // stops early to disconnect first.
        pendingConnect = CachedParams(
            config,
            server,
            excludedApps,
            protocol,
            appName,
            v2RayCheckConnectionUrl,
            v2RayCheckConnectionUrlDup,
            timeToFinishByDefault,
            isPremium,
            actionVisibility
        )

        // isAnyServiceRunning looks only at CharonVpnService, OpenVPNService and V2rayVPNService.
        if (isAnyServiceRunning()) {
            log("Service already running. Scheduling reconnect.")
            reconnectPending = true
            disconnectVpn2()
            return
        }

        reconnectPending = false
        log("No active VPN services. Starting connection for protocol = $protocol")

        // with(context) lets the protocol branches call startService, startForegroundService,
        // getString and packageName on the context directly.
        with(context) {
            val password = config.accessKey
            val username = config.accessUser
            val serverAddress = config.host
            val countryCode = server.countryCode

            when (protocol) {
                Protocol.IKEV2 -> {
                    val profile = VpnProfile().apply {
                        name = server.name
                        gateway = config.host
                        serverIp = config.ipAddress
                        remoteId = config.host
                        setCountryCode(countryCode)
                        setUsername(username)
                        setPassword(password)
                        vpnType = VpnType.IKEV2_EAP
                        flags = 7
                        // Any non-null set, even an empty one, switches the profile to exclude
                        // mode; null turns per-app selection off.
                        if (excludedApps != null) {
                            selectedAppsHandling =
                                VpnProfile.SelectedAppsHandling.SELECTED_APPS_EXCLUDE
                            // The TreeSet keeps the package names sorted and drops duplicates.
                            val selectedAppsSet = TreeSet<String>()
                            excludedApps.toCollection(selectedAppsSet)
                            setSelectedApps(selectedAppsSet)
                        } else {
                            selectedAppsHandling =
                                VpnProfile.SelectedAppsHandling.SELECTED_APPS_DISABLE
                        }
                    }
                    // The profile travels in the intent to CharonVpnService with the connect
                    // action. Because this is a foreground-service start, that service must call
                    // startForeground soon after it starts.
                    ContextCompat.startForegroundService(
                        this,
                        buildServiceIntent(
                            "com.free.vpn.vpnlib.ACTION_CONNECT",
                            profile,
                            isPremium,
                            actionVisibility,
                            timeToFinishByDefault
                        )
                    )
                }

                Protocol.OPEN_VPN_TCP,
                Protocol.OPEN_VPN_UDP,
                Protocol.PLANET_X_TCP,
                Protocol.PLANET_X_UDP -> {
                    // OpenVPNService is started with the notification extras before any config is
                    // parsed, so the service is running even if parsing below fails.
                    val startIntent = Intent(this, OpenVPNService::class.java).apply {
                        action = "de.blinkt.openvpn.START_SERVICE"
                        putExtra("com.belsadex.EXTRA_IS_PREMIUM", isPremium)
                        putExtra("com.belsadex.EXTRA_ACTION_VISIBILITY", actionVisibility)
                        putExtra("com.belsadex.EXTRA_APP_NAME", appName)
                        putExtra("com.belsadex.EXTRA_TIME_TO_FINISH", timeToFinishByDefault)
                    }
                    startService(startIntent)

                    val ovpn = config.ovpnConfig
                    // Credentials come from the two whole lines right after the marker line, e.g.
                    // "...\n-----CUSTOM USERNAME PASSWORD-----\nuser1\np@ss" gives user1 and p@ss.
                    // Without them, config.accessUser and config.accessKey are used instead.
                    val (parsedUsername, parsedPassword) = ovpn?.let {
                        val marker = customUsernamePasswordMarker
                        // Without DOTALL, each (.*) stops at a line break, and find uses only the
                        // first marker it meets. If the marker is followed by \r\n instead of \n,
                        // the pattern does not match, and accessUser and accessKey are used.
                        val patternText = "$marker\\n(.*)\\n(.*)"
                        val pattern = Pattern.compile(patternText)
                        val matcher = pattern.matcher(ovpn)
                        if (matcher.find()) {
                            matcher.group(1) to matcher.group(2)
                        } else {
                            username to password
                        }
                    } ?: (username to password)
                    // DOTALL lets .* run to the end of the text, so the newline before the marker,
                    // the marker and every line after it are removed. For example, "client\nremote
                    // x\n-----CUSTOM USERNAME PASSWORD-----\nu\np" becomes "client\nremote x". A
                    // marker on the very first line has no newline before it and is not removed.
                    val cleanedConfig = ovpn?.let {
                        val lineBreakPattern = "\\n"
                        val customMarkerRegex =
                            "$lineBreakPattern$customUsernamePasswordMarker$lineBreakPattern.*"
                        Pattern.compile(customMarkerRegex, Pattern.DOTALL)
                            .matcher(ovpn)
                            .replaceAll("")
                    }
                    // When the cleaned text is null or empty, no profile is built or launched,
                    // although OpenVPNService was already sent its start intent.
                    if (!cleanedConfig.isNullOrEmpty()) {
                        val dependencies = ServiceLocator.get(ServiceDependencies::class.java)
                        val configParser = OvpnConfigParser()
                        try {
                            // The start and end timestamps bracket parsing, validation and saving
                            // in the debug log. The hh pattern is the 12-hour field.
                            val startFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS")
                            val startCalendar = Calendar.getInstance()
                            startCalendar.timeInMillis = System.currentTimeMillis()
                            VpnLogger.logDebug("START VPN CONFIG PARSE ", startFormat.format(startCalendar.time))
                            // buildProfile is called on the same parser after parse, so it works
                            // from what parse read.
                            configParser.parse(StringReader(cleanedConfig))
                            val vp = configParser.buildProfile()
                            dependencies.logEvent("Connection: OpenVpnApi -> StartVpnInternal", ArrayList())
                            VpnLogger.logInfo("OpenVpnApi", "startVpnInternal: ==============$configParser\n$vp")
                            vp.name = server.name
                            vp.countryCode = countryCode
                            // validate returns a string resource id. Any id other than the
                            // no-error one becomes the message of a RemoteException, which neither
                            // catch below handles, so it propagates out of connect.
                            val permCheck = vp.validate(this)
                            // 2131887254 is the string resource returned when the profile has no errors
                            if (permCheck != 2131887254) {
                                throw RemoteException(getString(permCheck))
                            }
                            // Credentials, app name and timer are set after validation, so they
                            // play no part in it.
                            vp.creatorPackage = packageName
                            vp.username = parsedUsername
                            vp.appName = appName
                            vp.password = parsedPassword
                            vp.isPremium = isPremium
                            vp.actionVisibility = actionVisibility
                            vp.timeToFinish = timeToFinishByDefault
                            // Excluded apps are added to whatever appsList the parsed config
                            // already holds.
                            if (excludedApps != null) {
                                vp.appsList.addAll(excludedApps)
                                vp.isAppsListExcluded = true
                            }
                            // The profile is saved as the temporary profile before
                            // OpenVpnLauncher.start receives it.
                            ProfileStore.saveTemporary(vp, this)
                            val endFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS")
                            val endCalendar = Calendar.getInstance()
                            endCalendar.timeInMillis = System.currentTimeMillis()
                            VpnLogger.logDebug("END VPN CONFIG PARSE ", endFormat.format(endCalendar.time))
                            OpenVpnLauncher.start(vp, this)
                        } catch (e: IOException) {
                            VpnLogger.logDebug("OpenVpnApi", e.message)
                        } catch (e: OvpnConfigParseException) {
                            VpnLogger.logDebug("OpenVpnApi", e.message)
                        }
                    }
                }

                Protocol.X_RAY -> {
                    VpnLogger.logDebug("VpnConnectManager", "Try connect new connect XRay")

                    // Copies the names into a new list, so the tunnel config does not share the
                    // caller's set; null gives an empty list.
                    val blockedApps = ArrayList<String>()
                    if (excludedApps != null) {
                        for (app in excludedApps) {
                            blockedApps.add(app)
                        }
                    }
                    val xrayConfig = config.xrayConfig

                    VpnLogger.logDebug("VpnConnectManager", "V2Ray controller >> StartV2ray")
                    // V2RayHolder.currentConfig is shared state. These fields and the parsed JSON
                    // below are written into it before the intent carries it to the service, and
                    // they stay written even when parsing fails.
                    val tunnelConfig = V2RayHolder.currentConfig
                    tunnelConfig.timeToFinish = timeToFinishByDefault
                    tunnelConfig.isPremium = isPremium
                    tunnelConfig.actionVisibility = actionVisibility
                    tunnelConfig.appNameForNotification = appName
                    tunnelConfig.v2rayCheckConnectionUrl = v2RayCheckConnectionUrl
                    tunnelConfig.v2rayCheckConnectionDupUrl = v2RayCheckConnectionUrlDup
                    // Uses the host as the remark when the server name is null or empty.
                    tunnelConfig.remark = if (server.name.isNullOrEmpty()) serverAddress else server.name
                    tunnelConfig.ipAddress = serverAddress
                    tunnelConfig.blockedApplications = blockedApps

                    // parse@ labels this lambda, so each return@parse false leaves only this block
                    // with false. Reaching the end yields true.
                    val parsed = run parse@{
                        // Text that org.json cannot read as an object ends parsing with false
                        // before any field is checked.
                        val configJson = try {
                            JSONObject(xrayConfig)
                        } catch (e: Exception) {
                            return@parse false
                        }

                        try {
                            // A missing inbounds array fails the whole parse, while a bad single
                            // entry is skipped by the inner catches. With several socks inbounds,
                            // the last one's port wins.
                            val inbounds = configJson.getJSONArray("inbounds")

                            for (i in 0 until inbounds.length()) {
                                try {
                                    if (inbounds.getJSONObject(i).getString("protocol") == "socks") {
                                        V2RayHolder.currentConfig.localSocksPort =
                                            inbounds.getJSONObject(i).getInt("port")
                                    }
                                } catch (e: Exception) {
                                }
                                try {
                                    if (inbounds.getJSONObject(i).getString("protocol") == "http") {
                                        // the http port is read but not kept
                                        inbounds.getJSONObject(i).getInt("port")
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        } catch (e: Exception) {
                            // without readable inbounds the tunnel is not started
                            return@parse false
                        }
                        // the remote server address and port are only checked for presence
                        try {
                            // The vnext form is tried first. If any step of it is missing, the
                            // servers form is tried, and parsing fails only when both are missing.
                            // Only the first outbound is inspected.
                            configJson.getJSONArray("outbounds")
                                .getJSONObject(0)
                                .getJSONObject("settings")
                                .getJSONArray("vnext")
                                .getJSONObject(0)
                                .getString("address")
                            configJson.getJSONArray("outbounds")
                                .getJSONObject(0)
                                .getJSONObject("settings")
                                .getJSONArray("vnext")
                                .getJSONObject(0)
                                .getInt("port")
                        } catch (e: Exception) {
                            try {
                                configJson.getJSONArray("outbounds")
                                    .getJSONObject(0)
                                    .getJSONObject("settings")
                                    .getJSONArray("servers")
                                    .getJSONObject(0)
                                    .getString("address")
                                configJson.getJSONArray("outbounds")
                                    .getJSONObject(0)
                                    .getJSONObject("settings")
                                    .getJSONArray("servers")
                                    .getJSONObject(0)
                                    .getInt("port")
                            } catch (e: Exception) {
                                return@parse false
                            }
                        }
                        // The policy and stats sections are removed before the JSON is stored, so
                        // the service receives the config without them.
                        try {
                            try {
                                if (configJson.has("policy")) {
                                    configJson.remove("policy")
                                }
                                if (configJson.has("stats")) {
                                    configJson.remove("stats")
                                }
                            } catch (_: Exception) {
                            }

                            VpnLogger.logInfo("XRay FINAL PARSED JSON", configJson.toString())

                            // This string is what the service reads from the config extra.
                            V2RayHolder.currentConfig.v2rayJsonConfig = configJson.toString()
                        } catch (e: Exception) {
                            return@parse false
                        }
                        true
                    }

                    // On failure, only an error is logged; no service starts and connectionState
                    // is left unchanged.
                    if (!parsed) {
                        VpnLogger.logError(
                            Utilities::class.java.simpleName,
                            "parseV2rayJsonFile failed => "
                        )
                    } else {
                        VpnLogger.logDebug("VpnConnectManager", "V2Ray controller >> startTunnel")
                        // PROXY_MODE picks the proxy service and any other mode picks the VPN
                        // service. Both get the same command and config extras and are limited to
                        // this package.
                        val tunnelIntent = if (V2RayHolder.serviceMode == ServiceMode.PROXY_MODE) {
                            Intent(this, V2rayProxyService::class.java)
                        } else {
                            Intent(this, V2rayVPNService::class.java)
                        }
                        tunnelIntent.setPackage(packageName)
                        tunnelIntent.putExtra("V2RAY_SERVICE_COMMAND_EXTRA", ServiceCommand.START_SERVICE)
                        tunnelIntent.putExtra("V2RAY_SERVICE_CONFIG_EXTRA", V2RayHolder.currentConfig)
                        VpnLogger.logDebug("VpnConnectManager", "V2Ray controller >> startForegroundService")
                        startForegroundService(tunnelIntent)
                    }
                }
            }
        }
    }

    /**
     * Used for both connect and disconnect. Connect passes a profile with the connect action,
     * while disconnect passes null with the disconnect action, in which case no profile extra is
     * added.
     */
    fun buildServiceIntent(
        action: String,
        profile: VpnProfile?,
        isPremium: Boolean,
        actionVisibility: Int,
        timeToFinishByDefault: Long
    ): Intent = Intent(context, CharonVpnService::class.java).apply {
        profile?.let { putExtra("com.free.vpn.vpnlib.EXTRA_PROFILE", it) }
        putExtra("com.free.vpn.vpnlib.EXTRA_IS_EXTERNAL_ACTION", true)
        putExtra("com.belsadex.EXTRA_IS_PREMIUM", isPremium)
        putExtra("com.belsadex.EXTRA_ACTION_VISIBILITY", actionVisibility)
        putExtra("com.belsadex.EXTRA_TIME_TO_DISCONNECT", timeToFinishByDefault)
        this.action = action
    }

    /**
     * Returns true when a stop request was sent and false when the matching service was not found
     * running. true does not mean the tunnel has already stopped.
     */
    fun disconnectByProtocol(protocol: Protocol): Boolean {
        logFramed(
            "disconnectByProtocolVpn", LogLevel.IMPORTANT,
            "Protocol = $protocol"
        )
        return when (protocol) {
            Protocol.IKEV2 -> {
                // The stop request reuses the intent builder with no profile, premium set to
                // false, NOT_VISIBLE visibility and a time of zero.
                if (isServiceRunning(CharonVpnService::class.java)) {
                    log("✅ Disconnecting CharonVpnService...")
                    ContextCompat.startForegroundService(
                        context,
                        buildServiceIntent(
                            "com.free.vpn.vpnlib.ACTION_DISCONNECT",
                            null,
                            false,
                            Visibility.NOT_VISIBLE.key,
                            0,
                        )
                    )
                    true
                } else {
                    log("❌ CharonVpnService is not running")
                    false
                }
            }

            Protocol.OPEN_VPN_TCP,
            Protocol.OPEN_VPN_UDP,
            Protocol.PLANET_X_TCP,
            Protocol.PLANET_X_UDP -> {
                if (isServiceRunning(OpenVPNService::class.java)) {
                    log("✅ Disconnecting OpenVPNService...")
                    // edit applies asynchronously, because commit defaults to false, so the
                    // cleared key may not be on disk yet when the stop request goes out.
                    PreferenceStore.sharedPreferences(context).edit {
                        putString("lastConnectedProfile", null)
                    }
                    val intent = Intent(context, OpenVPNService::class.java).apply {
                        action = "com.free.vpn.vpnlib.ACTION_DISCONNECT"
                    }
                    // Context.startForegroundService needs API level 26 or later, unlike the
                    // ContextCompat call in the IKEv2 branch.
                    context.startForegroundService(intent)
                    true
                } else {
                    log("❌ OpenVPNService is not running")
                    false
                }
            }

            Protocol.X_RAY -> {
                // X_RAY is stopped with a broadcast instead of a service start. Only
                // V2rayVPNService is checked, so a service running in proxy mode is not detected
                // here.
                if (isServiceRunning(V2rayVPNService::class.java)) {
                    log("✅ Disconnecting V2rayVPNService...")
                    VpnLogger.logDebug("VpnConnectManager", "disconnect V2ray [V2rayController.StopV2ray]")
                    VpnLogger.logDebug("V2RayController", "disconnect V2ray [stopV2ray]")
                    val stopIntent = Intent("V2RAY_SERVICE_COMMAND_INTENT")
                    stopIntent.setPackage(context.packageName)
                    stopIntent.putExtra("V2RAY_SERVICE_COMMAND_EXTRA", ServiceCommand.STOP_SERVICE)
                    context.sendBroadcast(stopIntent)
                    true
                } else {
                    log("❌ V2rayVPNService is not running")
                    false
                }
            }
        }

    }

    /**
     * Picks the first running service in the order IKEv2, OpenVPN, V2Ray, so when two are running
     * only the first is asked to stop. Every OpenVPN-based protocol is reported as OPEN_VPN_TCP,
     * which disconnectByProtocol handles the same way as the others.
     */
    fun disconnectVpn2() {
        logFramed(
            "disconnectVpn()", LogLevel.IMPORTANT
        )
        val currentProtocol = when {
            isServiceRunning(CharonVpnService::class.java) -> Protocol.IKEV2
            isServiceRunning(OpenVPNService::class.java) -> Protocol.OPEN_VPN_TCP
            isServiceRunning(V2rayVPNService::class.java) -> Protocol.X_RAY
            else -> null
        }
        val state = connectionState
        // The service is checked twice, once here and once inside disconnectByProtocol. If it
        // stopped in between, the state is set to DisconnectedEvent with that protocol.
        if (currentProtocol != null) {
            log("Trying to disconnect by protocol: $currentProtocol")
            val wasDisconnected = disconnectByProtocol(currentProtocol)
            if (!wasDisconnected) {
                log("⚠️ Service for $currentProtocol was not running — forcing Disconnected state manually")
                state.value = DisconnectedEvent(currentProtocol)
            }
        } else {
            // With nothing running, DisconnectedEvent(null) is set at once, so connectionState
            // reports a disconnect even though no stop was needed.
            log("✅ Disconnect initiated successfully for $currentProtocol")
            state.value = DisconnectedEvent(null)
        }
    }

    /**
     * Checks the three distinct services through one protocol each; the other branches of the
     * inner when exist only because it must be exhaustive. Each service is checked and logged,
     * because associateWith runs for every entry before any is called. Entries keep list order,
     * for example IKEV2 = false, OPEN_VPN_TCP = true, X_RAY = false gives Result = true.
     */
    fun isAnyServiceRunning(): Boolean {
        val results = listOf(
            Protocol.IKEV2,
            Protocol.OPEN_VPN_TCP,
            Protocol.X_RAY
        ).associateWith { protocol ->
            val isAlive = when (protocol) {
                Protocol.IKEV2 -> isServiceRunning(CharonVpnService::class.java)
                Protocol.OPEN_VPN_TCP,
                Protocol.OPEN_VPN_UDP,
                Protocol.PLANET_X_TCP,
                Protocol.PLANET_X_UDP -> isServiceRunning(OpenVPNService::class.java)

                Protocol.X_RAY -> isServiceRunning(V2rayVPNService::class.java)
            }

            logFramed(
                "Check: isServiceByProtocolAlive", LogLevel.INFO,
                "Protocol = $protocol",
                "Alive = $isAlive"
            )

            isAlive
        }

        val result = results.any { it.value }

        val lines = buildList {
            results.forEach { (protocol, alive) ->
                add("$protocol = $alive")
            }
            add("Result = $result")
        }

        logFramed("Check: isAnyServiceAlive", LogLevel.INFO, *lines.toTypedArray())

        return result
    }

    /**
     * A missing ActivityManager counts as not running. A match compares each running service's
     * class name with clazz.name. Since Android 8.0, getRunningServices reports only the caller's
     * own services, which covers these checks because the services are started from this app's
     * context.
     */
    fun isServiceRunning(clazz: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        if (manager == null) {
            logFramed("Check VpnService", LogLevel.ERROR, "ActivityManager is null")
            return false
        }
        @Suppress("DEPRECATION")
        val isRunning = manager.getRunningServices(Int.MAX_VALUE)
            .any { it.service.className == clazz.name }

        logFramed(
            "Check VpnService", LogLevel.INFO,
            "Target class = ${clazz.name}",
            "Is running = $isRunning"
        )

        return isRunning
    }
}
