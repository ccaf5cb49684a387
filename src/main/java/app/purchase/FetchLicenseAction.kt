/*
 * Takes the first emitted geolocation and, only when it carries an ISO country code, pushes a web
 * view route opening that country's policy URL; otherwise it does nothing.
 */
package app.purchase

import app.provider.DomainUrls
import app.viewmodel.main.PushCommand
import app.webview.WebViewRoutes
import kotlinx.coroutines.flow.first

class FetchLicenseAction(private val manager: PaywallViewModel) {
    suspend fun execute() {
        val location = manager.geoProvider.geolocationFlow().first()
        val countryCode = location?.isoCode
        if (countryCode != null) {
            manager.navigate(PushCommand(WebViewRoutes.buildWebViewRoute(DomainUrls.getPolicyUrl(countryCode))))
        }
    }
}
