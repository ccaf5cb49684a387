package events

import com.belsadex.features.base.viewmodel.Event

/**
 * The VPN permission was refused at once (the system dialog most likely never showed, as when
 * another VPN app is always-on): the screen offers the system's VPN settings.
 */
object ShowVpnPermissionDialog : Event
