package app.signup

import app.core.resolveProtocol
import app.geo2.Geolocation
import app.vpn.Protocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Saves the protocol resolved from the timezone, the latest config, the account state and the
 * stored country code.
 */
internal class GeoConfigUpdateCoroutine(private val viewModel: SignInViewModel, private val vpnActive: Boolean) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Get user's timezone
        val tz = viewModel.settingsStore.userTimezone()
        // Get config
        val config = viewModel.eventBus.latestConfig().first() ?: return
        val geo: Geolocation? = viewModel.settingsStore.lastGeolocation().first()
        val protocol: Protocol = resolveProtocol(
            tz = tz,
            config = config,
            vpnActive = vpnActive,
            geoCountryCode = geo?.isoCode
        )
        viewModel.protocolStore.save(protocol)
    }
}
