package protocol

import javax.inject.Inject
import logging.Logger
import preferences.AppPreferences

/**
 * Keeps what the user answered to the VPN permission ([KEY_VPN_PERMISSION_GRANTED]) and how often
 * it was refused ([KEY_VPN_PERMISSION_DENIALS]), for the connect flow to read.
 */
class ProtocolAdapter @Inject constructor() {

    fun onVpnPermissionGranted() {
        val preferences = AppPreferences.getInstance()
        preferences.putBoolean(KEY_VPN_PERMISSION_GRANTED, true)
        preferences.putLong(KEY_VPN_PERMISSION_DENIALS, 0L)
        Logger.info("VPN permission granted")
    }

    fun onVpnPermissionDenied() {
        val preferences = AppPreferences.getInstance()
        preferences.putBoolean(KEY_VPN_PERMISSION_GRANTED, false)
        preferences.putLong(KEY_VPN_PERMISSION_DENIALS, preferences.getLong(KEY_VPN_PERMISSION_DENIALS, 0L) + 1)
        Logger.info("VPN permission denied")
    }

    companion object {
        const val KEY_VPN_PERMISSION_GRANTED = "KEY_VPN_PERMISSION_GRANTED"
        const val KEY_VPN_PERMISSION_DENIALS = "KEY_VPN_PERMISSION_DENIALS"
    }
}
