/*
 * Takes the first geolocation, resolves the policy URL for its country code and pushes it as a
 * web-view route; a null geolocation or code leaves navigation unchanged.
 */
package app.session

import app.provider.DomainUrls
import app.viewmodel.main.PushCommand
import app.webview.WebViewRoutes
import kotlinx.coroutines.flow.first

internal class BuildProviderUrlStep(
    private val owner: MenuViewModel,
) {
    suspend operator fun invoke() {
        val geolocation = owner.billingClient.getGeolocationFlow().first()

        geolocation?.isoCode?.let { isoCode ->
            val urlKey: String = DomainUrls.getPolicyUrl(isoCode)
            val webViewRoute: String = WebViewRoutes.buildWebViewRoute(urlKey)
            owner.navigate(PushCommand(webViewRoute))
        }
    }
}
