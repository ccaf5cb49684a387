package com.vpnlib.feature.vpn.api.errors

/**
 * The VPN service could not be reached or started, so the connect could not go ahead.
 */
class ServiceUnavailableException(message: String? = null) : Exception(message)
