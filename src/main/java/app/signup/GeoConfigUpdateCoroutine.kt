/*
 * Resolves the protocol from the last known time zone, the stored protocol config, the premium
 * flag and the stored geolocation's ISO code, then saves it to the protocol store; it reads only
 * stored values and makes no network request.
 */
package app.signup

import app.geo2.Geolocation
import app.viewmodel.main.BaseViewModel
import app.vpn.Protocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class GeoConfigUpdateCoroutine(private val viewModel: SignInViewModel, private val isPremium: Boolean) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Get user's timezone
        val tz = viewModel.telegraphConfig.getLastKnownTimeZone()
        // Get config
        val config = viewModel.settingsStore.protocolFlow().first() ?: return
        val geo: Geolocation? = viewModel.telegraphConfig.geolocationFlow().first()
        val protocol: Protocol = BaseViewModel.resolveProtocol(
            contentMode = tz,
            vpnConfig = config,
            isPremium = isPremium,
            countryCode = geo?.isoCode
        )
        viewModel.protocolStore.saveProtocol(protocol)
    }
}
