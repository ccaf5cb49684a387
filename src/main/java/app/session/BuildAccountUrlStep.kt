/*
 * Opens the account page in a web view, with the host chosen from the country code of the first
 * geolocation; with no geolocation or code, nothing is navigated.
 */
package app.session

import app.provider.AppUtils
import app.provider.DomainUrls
import app.viewmodel.main.PushCommand
import app.webview.WebViewRoutes
import java.util.Locale
import kotlinx.coroutines.flow.first

internal class BuildAccountUrlStep(
    private val owner: MenuViewModel,
) {
    suspend operator fun invoke() {
        val geolocation = owner.billingClient.getGeolocationFlow().first()

        geolocation?.isoCode?.let { isoCode ->
            // Account host depends on the user's country.
            val urlKey: String = when {
                // Lowercasing with Locale.ROOT keeps the match independent of the device locale,
                // so a code given as "SA" still selects this branch.
                isoCode.lowercase(Locale.ROOT) == "sa" -> "account.regionapp.example/"
                isoCode.lowercase(Locale.ROOT) == "ru" -> "account.${DomainUrls.getBaseDomain()}/"
                else -> "account.mainapp.example/${AppUtils.getSupportedLocale(isoCode.lowercase(Locale.ROOT))}/"
            }
            val webViewRoute: String = WebViewRoutes.buildWebViewRoute(urlKey)
            owner.navigate(PushCommand(webViewRoute))
        }
    }
}
