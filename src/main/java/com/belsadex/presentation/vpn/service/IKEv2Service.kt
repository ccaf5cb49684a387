/*
 * Runs an Android service that starts and stops an IKEv2 VPN through the platform VpnManager,
 * driven by connect, disconnect and notification-cancelled intents. onStartCommand enters the
 * foreground and hands the intent to handleAction. A connect stores the VpnProfile as pending and
 * stops any current connection; startConnecting then makes it current, builds an Ikev2VpnProfile
 * from its gateway, username and password, and provisions and starts it. The result is read back
 * from a ConnectivityManager callback that watches VPN-transport networks and moves the state when
 * such a network appears or is lost. Every setState call refreshes the notification and broadcasts
 * the new value, and each stop path asks apiManager to update the connection status.
 */
package com.belsadex.presentation.vpn.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Icon
import android.net.ConnectivityManager
import android.net.Ikev2VpnProfile
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.VpnManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.belsadex.R
import com.belsadex.VpnApplication
import com.belsadex.presentation.main.view.MainActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import state.VpnStates
import image.ProtocolAdapter
import logging.Logger
import java.util.Locale
import org.strongswan.android.data.VpnProfile

class IKEv2Service : Service() {



    /**
     * Written from intent handling and from the network callback, which runs on the main looper;
     * volatile so each side reads the latest value. It holds 33 until the first setState call.
     */
    @Volatile
    private var state = 33
    private val timeoutMillis: Long = 30000
    private var connectivityManager: ConnectivityManager? = null


    private val logTag = IKEv2Service::class.java.simpleName

    private var defaultTitleRes = 0
    private var title: String? = null
    private var contentText: String? = null
    private var currentProfile: VpnProfile? = null
    private var pendingProfile: VpnProfile? = null
    private var contentIntent: PendingIntent? = null
    private var deleteIntent: PendingIntent? = null


    /**
     * Lets setForeground ignore repeated requests. updateNotification only posts to the
     * NotificationManager while this is true.
     */
    private var foreground = false

    /**
     * These strings are used both to build intents here and to match them in handleAction and
     * isLoggingOut, so an action and its match must change together.
     */
    private val actionConnect = "com.belsadex.ACTION_CONNECT"
    private val extraProfile = "com.belsadex.EXTRA_PROFILE"
    private val actionDisconnect = "com.belsadex.ACTION_DISCONNECT"
    private val extraIsLoggingOut = "com.belsadex.EXTRA_IS_LOGGING_OUT"
    private val extraIsExternalAction = "com.belsadex.EXTRA_IS_EXTERNAL_ACTION"
    private val actionNotificationCancelled = "com.belsadex.NOTIFICATION_CANCELLED"
    private val actionStateChanged = "com.belsadex.STATE_CHANGED"
    private val extraState = "com.belsadex.EXTRA_STATE"

    @ColorInt
    private var iconColor = 0

    private val notificationId = 1
    private val channelId = "primary"

    private val flagUrlFormat = "%s/flags/640x480/%s.png"


	@Volatile private var profileChanging = false
    @Volatile private var destroyed = false
    @Volatile private var vpnNetwork: Network? = null

    @DrawableRes
    private var smallIconRes = 0

    /**
     * Obtained once, when the service instance is constructed, from the application's base context
     * rather than from the service's own context.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private val vpnManager = VpnApplication.getInstance().baseContext.getSystemService(Context.VPN_MANAGEMENT_SERVICE) as VpnManager


    // Follows VPN networks to track the state of the IKEv2 connection
    private val networkRequest: NetworkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
        .build()

    /**
     * The only source of the connected state. The disconnected state also comes from stop paths
     * that do not depend on this callback.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)

            // Recording the network lets onLost ignore the loss of any other VPN network.
            vpnNetwork = network
            setState(4)
            Log.e(logTag,"IKEv2 CONNECTED")

        }
        @RequiresApi(Build.VERSION_CODES.R)
        override fun onLost(network: Network) {
            super.onLost(network)

            // Acts only when state is not already 1 and the lost network is the recorded one. A
            // loss after a stop path has set state 1 therefore does not run onConnectionStopped a
            // second time.
            if (state != 1 && network == vpnNetwork){
                onConnectionStopped()
            }
            Log.e(logTag,"IKEv2 CONNECTION LOST")

        }
        @RequiresApi(Build.VERSION_CODES.R)
        override fun onUnavailable() {
            super.onUnavailable()
            // No network is compared here, so this stops the connection whenever the state is
            // anything other than 1.
            if (state != 1){
                onConnectionStopped()
            }
            Log.e(logTag,"IKEv2 CONNECTION UNAVAILABLE")
        }
    }


    /**
     * Update the active VPN profile.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun connectProfile(profile: VpnProfile?) {
        // Locking on the service serialises overlapping connect and disconnect calls. The current
        // connection is stopped first, which clears currentProfile and stops the provisioned
        // profile. Only then does a non-null pending profile start. Passing null only stops the
        // connection.
        synchronized(this) {
            pendingProfile = profile
            profileChanging = true
            profileChanging = false
            onConnectionStopped()
            if (pendingProfile != null) {
                startConnecting()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun onConnectionStopped() {
        // Through setState(1) this also refreshes the notification and broadcasts state 1, so
        // every stop path reports the disconnection.
        Log.e(logTag,"Current connection stoped IKEv2 DISCONNECTED")
        currentProfile = null
        vpnNetwork = null
        vpnManager.stopProvisionedVpnProfile()
        VpnApplication.getInstance().apiManager.updateConnectionStatus()
        setState(1)
    }

    @MainThread
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun startConnection(profile: VpnProfile?): Boolean {
        // A missing profile shows the no-server notification and returns false. onStartCommand
        // then leaves the foreground and returns START_NOT_STICKY.
        if (profile == null) {
            val text = getString(R.string.service_notification_no_server)
            updateNotification(text, getString(R.string.service_state_meta_unknown))
            return false
        }
        connectProfile(profile)
        VpnApplication.getInstance().apiManager.updateConnectionStatus()
        return true
    }

    private fun getStateDescription(state: Int): String {
        // The switch is on VpnStates.ordinalOf(state), not on the raw value. Any ordinal other
        // than 1, 2, 4 or 12 gives the unknown text.
        return when (VpnStates.ordinalOf(state)) {
            1 -> getString(R.string.service_state_meta_disconnected)
            2 -> getString(R.string.service_state_meta_connecting)
            4 -> getString(R.string.service_state_meta_connected)
            12 -> getString(R.string.service_state_meta_paused)
            else -> getString(R.string.service_state_meta_unknown)
        }
    }

    private fun createActionIntent(action: String): Intent {
        val intent = Intent(this, IKEv2Service::class.java)
        intent.action = action
        return intent
    }

    /**
     * Because the logging-out extra is true, handleAction sees isLoggingOut and removes the
     * notification and stops the service when this intent arrives.
     */
    private fun createDisconnectIntent(): Intent {
        val intent = Intent(this, IKEv2Service::class.java)
        intent.putExtra(extraIsLoggingOut, true)
        intent.action = actionDisconnect
        return intent
    }

    /**
     * The title comes from the current profile when there is one. While matches(state, 4) holds, a
     * profile named "A" with gateway "b" gives "A (b)". The flag file name is the lowercased
     * country code plus ".png": "DE" gives "de.png". A null code is appended by StringBuilder as
     * "null", giving "null.png".
     */
    private fun buildNotification(): Notification {
        var title: String = this.title ?: ""
        var bitmap: Bitmap? = null

        currentProfile?.let {
            title = if (VpnStates.matches(state, 4)) String.format(
                "%s (%s)",
                it.name, it.gateway)
            else {
                it.name.toString()
            }

            val fileName = try {
                StringBuilder().append(it.countryCode?.lowercase(Locale.ROOT))
                    .append(".png").toString()
            } catch (e: Exception) {
                Log.e(logTag,e.toString())
                ""
            }

            val getFlag = ProtocolAdapter(fileName, applicationContext)

            // The worker is joined at once, so the bitmap is ready before the notification is
            // built. The calling thread blocks until it finishes. After an interrupt, getBitmap is
            // still read.
            val thread = Thread(getFlag)
            thread.start()

            try {
                thread.join()

            } catch (e: InterruptedException) {
                Log.e(logTag,e.toString())
            }
            bitmap = getFlag.getBitmap()
        }

        val builder = Notification.Builder(this, channelId)
            .setSmallIcon(smallIconRes)
            .setLargeIcon(bitmap)
            .setColor(iconColor)
            .setContentTitle(title.toString())
            .setContentText(contentText)
            .setContentIntent(contentIntent)
            .setDeleteIntent(deleteIntent)
            .setOnlyAlertOnce(true)

        // FLAG_IMMUTABLE is used only on API R and up; older versions pass no flags.
        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) PendingIntent.FLAG_IMMUTABLE else 0

        val disconnectIntent = Intent(this, IKEv2Service::class.java)
        // Compares the raw state with 4, unlike the title, which uses VpnStates.matches. This
        // intent carries no logging-out extra, so tapping it takes the disconnectVpn path and the
        // service is not stopped.
        if (state == 4) {

            disconnectIntent.action = actionDisconnect
            val disconnectPendingIntent = PendingIntent.getService(this, 0, disconnectIntent, pendingIntentFlags)
            val icon = Icon.createWithResource(VpnApplication.getInstance().baseContext, R.drawable.ic_close_rate)
            val actionBuilder = Notification.Action.Builder(icon, getString(R.string.disconnect), disconnectPendingIntent)
            val action = actionBuilder.build()
            builder.addAction(action)
        }


        return builder.build()
    }

    /**
     * The channel is built with default importance but lowered to low before registration, and it
     * is registered with the values set at that point.
     */
    private fun createNotificationChannel2() {
        val name = getString(R.string.notification_channel_service)
        val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT)
        channel.lightColor = Color.GREEN
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        channel.importance = NotificationManager.IMPORTANCE_LOW
        notificationManager.createNotificationChannel(channel)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun disconnectAndLogOut() {
        Logger.trace("disconnectVpn()")
        // Captured before connectProfile(null) clears currentProfile. The self-sent logout intent
        // re-enters this method, finds no profile and sends nothing more, so the chain ends after
        // one round.
        val wasConnected = hasProfile()
        connectProfile(null)
        setState(1)

        VpnApplication.getInstance().apiManager.updateConnectionStatus()
        if (wasConnected) {
            startService(createDisconnectIntent())
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
	private fun disconnectVpn(fromService: Boolean) {
        Logger.trace("disconnectVpn()")
        val wasConnected = hasProfile()
        connectProfile(null)
        setState(1)

        VpnApplication.getInstance().apiManager.updateConnectionStatus()
        if (wasConnected && fromService) {
            startService(createActionIntent(actionDisconnect))
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun handleDisconnect(loggingOut: Boolean) {

        // Broadcasts 33 only when not in a connected state. The later setState(1) then broadcasts
        // 1 on either path.
        if (!isCurrentlyConnected()) {
            broadcastState(33)
        }
        if (loggingOut) {
            disconnectAndLogOut()
        } else {
            disconnectVpn(true)
        }
    }

    @DrawableRes
    private fun getSmallIconRes(state: Int): Int {
        // The active shield needs both matches(state, 4) and a raw value of exactly 4.
        return if (isConnectedState(state) && state == 4) R.mipmap.ic_shield_active else R.mipmap.ic_shield_gray
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun buildIkev2Profile(profile: VpnProfile): android.net.Ikev2VpnProfile {

        // A null gateway, username or password throws NullPointerException here, before anything
        // is provisioned. The username also serves as the identity passed to the builder.
        val ikev2Profile = Ikev2VpnProfile.Builder(profile.gateway!!, profile.username!!)
            .setAuthUsernamePassword(profile.username!!, profile.password!!, null)
            .build()

        return ikev2Profile
    }


    /**
     * Looked up again on every access rather than cached.
     */
    private val notificationManager: NotificationManager
        get() = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

    private fun getProfileExtra(extras: Bundle?): VpnProfile? {
        // Returns null when extras or the entry is missing. An entry of another type fails the
        // cast.
        return extras?.getSerializable(extraProfile) as VpnProfile?
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun handleAction(action: String?, extras: Bundle?): Boolean {
        var success = false
        if (action != null) {
            when (action) {
                actionConnect -> {
                    // The starting-up text appears only before any title has been set.
                    if (title == null) {
                        val text = getString(R.string.service_message_starting_up)
                        updateNotification(text, null)
                    }
                    success = startConnection(getProfileExtra(extras))
                }
                actionDisconnect -> {
                    val loggingOut = isLoggingOut(extras)
                    // Leaves the foreground before disconnecting. When logging out this also
                    // removes the notification and calls stopSelf.
                    setForeground(false, loggingOut)
                    handleDisconnect(loggingOut)
                    success = true
                }
                actionNotificationCancelled -> {
                    setForeground(false, true)
                }
            }
        }
        return success
    }

    /**
     * Moves the pending profile to the current one, provisions it as a platform
     * IKEv2 profile and starts it.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private fun startConnecting() {
        // The pending profile is promoted before state 2 is set, so the connecting notification
        // already shows this profile's name. The connected state arrives later, from the network
        // callback.
        currentProfile = pendingProfile
        pendingProfile = null
        title = getString(R.string.ike_connecting_msg)
        setState(2)
        Log.e(logTag,"IKEv2 CONNECTING" )
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            currentProfile?.let {

                vpnManager.provisionVpnProfile(buildIkev2Profile(it))

                vpnManager.startProvisionedVpnProfile()


            }
        }

    }

    private fun isCurrentlyConnected(): Boolean {
        return isConnectedState(state)
    }

    private fun isConnectedState(state: Int): Boolean {
        return VpnStates.matches(state, 4)
    }

    private fun isLoggingOut(extras: Bundle?): Boolean {
        return extras != null && extras.getBoolean(extraIsLoggingOut, false)
    }

    private fun hasProfile(): Boolean {
        return currentProfile != null
    }

    private fun broadcastState(state: Int) {
        val intent = Intent(actionStateChanged)
        intent.putExtra(extraState, state)
        sendBroadcast(intent)
        Log.e(logTag,"SEND CONNECTING STATE ${VpnStates.ordinalOf(state)}" )
    }

    /**
     * Returns early when the flag is unchanged, and stopSelf is skipped in that case too. A
     * removal request that arrives while already out of the foreground therefore does nothing.
     */
    private fun setForeground(foreground: Boolean, removeNotification: Boolean) {
        Logger.log("Setting foreground")
        if (this.foreground == foreground) return
        this.foreground = foreground
        if (foreground) {
            Logger.log("Starting foreground")
            startForeground(notificationId, buildNotification())
        } else {
            Logger.log("Stopping foreground with removeNotification = $removeNotification")
            stopForeground(removeNotification)
        }
        if (removeNotification) {
            Logger.log("Stopping service")
            stopSelf()
        }
    }

    fun updateNotification(title: String, text: String?) {
        // Skips only when the title matches and a non-null text matches; a null text always goes
        // through. The fields are updated even when not in the foreground, so the next
        // startForeground uses them.
        if (title == this.title && text != null && text == contentText) return
        this.title = title
        contentText = text
        smallIconRes = getSmallIconRes(state)
        iconColor = ContextCompat.getColor(this, if (isConnectedState(state)) R.color.primary else R.color.red)
        Logger.log(String.format("Updating notification: \"%s\"\n\"%s\"", this.title, this.contentText))
        if (!foreground) return
        val notificationManager = notificationManager
        val notification = buildNotification()
        Logger.log(String.format("Displaying notification: \"%s\"\n\"%s\"", this.title, this.contentText))
        notificationManager.notify(notificationId, notification)
    }

    /**
     * Binding is not supported.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        Logger.log("Connection service: onCreate()")

        // Both PendingIntents use defaultTitleRes, which is 0, as the request code. Adding the two
        // distinct flag bits gives the same value as or.
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        contentIntent = PendingIntent.getActivity(this, defaultTitleRes, intent,
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)

        val cancelIntent: Intent = Intent(this, IKEv2Service::class.java)
        cancelIntent.action = actionNotificationCancelled
        // Fires when the user dismisses the notification and delivers the cancelled action back to
        // this service.
        deleteIntent = PendingIntent.getService(this, defaultTitleRes, cancelIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
        createNotificationChannel2()

        connectivityManager = VpnApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Registration can throw, for example if the callback is already registered. The code then
        // unregisters and registers once more, and each failure is recorded in Crashlytics.
        try {
            connectivityManager?.registerNetworkCallback(networkRequest, networkCallback, Handler(Looper.getMainLooper()))
        } catch (e: Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            try {
                connectivityManager?.unregisterNetworkCallback(networkCallback)
                connectivityManager?.registerNetworkCallback(networkRequest, networkCallback, Handler(Looper.getMainLooper()))

            }catch (e: Exception){
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onDestroy() {
        // Unregisters first, so the disconnect below cannot be followed by callback events.
        destroyed = true

        try {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        connectivityManager = null

        // With fromService false, no disconnect intent is sent to the service.
        disconnectVpn(false)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        val action = intent?.action
        val extras = intent?.extras
        // Enters the foreground before dispatching, so a notification is shown for any action. A
        // failed action leaves the foreground but keeps the notification.
        setForeground(true, false)

        val success = handleAction(action, extras)

        if (!success) {
            setForeground(false, false)
        }

        // Only successful actions ask the system to recreate the service if it is killed.
        return if (success) START_STICKY else START_NOT_STICKY
    }

    /**
     * Called from both the network callback and intent handling. When connected, the title uses
     * the disconnecting text if matches(state, 12) holds and the channel-name text otherwise. When
     * matches(state, 1) holds, it uses the disconnected text. Any other state keeps the previous
     * title. The notification is then refreshed and the state broadcast.
     */
    fun setState(state: Int) {
        this.state = state
        Log.e("STATE = ", "" + this.state)

        var titleRes = defaultTitleRes
        if (isCurrentlyConnected()) {
            titleRes = if (VpnStates.matches(state, 12)) {
                R.string.state_disconnecting
            } else {
                R.string.channel_name
            }
        } else if (VpnStates.matches(state, 1)) {
            titleRes = R.string.service_state_disconnected
        }
        if (titleRes != defaultTitleRes) {
            title = getString(titleRes)
        }
        updateNotification(title!!, getStateDescription(state))
        Log.e(logTag,"SET CONNECTING STATE ${VpnStates.ordinalOf(state)}" )
        broadcastState(state)
    }
}
