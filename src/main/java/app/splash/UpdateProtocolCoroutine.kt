/*
 * Picks a default protocol from the stored time zone, the country protocol, the premium flag and
 * the geolocation, then logs it and saves it.
 */
package app.splash

import app.viewmodel.main.BaseViewModel
import kotlinx.coroutines.flow.first

suspend fun SplashViewModel.updateProtocol(isPremium: Boolean) {
    // The time zone's country stored by the launch context step.
    val config = geoLocator.getLastKnownTimeZone()
    // With no country protocol yet, nothing is resolved or saved.
    val countryProtocol = countryProvider.protocolFlow().first() ?: return
    val geo = geoLocator.geolocationFlow().first()
    // A missing geolocation passes a null country code to the resolver.
    val geoCode = geo?.isoCode

    val defaultProtocol = BaseViewModel.resolveProtocol(
        contentMode = config,
        vpnConfig = countryProtocol,
        isPremium = isPremium,
        countryCode = geoCode
    )

    log("⚙️ [VpnProtocol] ✅ Protocol updated to: ${defaultProtocol.name}")
    protocolStore.saveProtocol(defaultProtocol)
}
