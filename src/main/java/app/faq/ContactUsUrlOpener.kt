/*
 * Reads the first geolocation value from the settings repository and, when it carries an ISO
 * country code, pushes a web-view route to a contact page picked by that code.
 */
package app.faq

import app.provider.AppUtils.Companion.getSupportedLocale
import app.provider.DomainUrls.getBaseDomain
import app.viewmodel.main.PushCommand
import app.webview.WebViewRoutes.buildWebViewRoute
import java.util.Locale
import kotlinx.coroutines.flow.first

class ContactUsUrlOpener internal constructor(private val viewModel: FaqViewModel) {
  internal suspend fun open() {
    val country = viewModel.settingsRepository.geolocationFlow().first()
    when {
      // A null geolocation or missing code matches no branch, so nothing is navigated.
      country != null && country.isoCode != null -> {
        // The code is lowercased with Locale.ROOT so matching does not depend on the device
        // locale; "SA" and "RU" get fixed pages, and others get a localized support path.
        val route =
          buildWebViewRoute(
            url =
              when (country.isoCode.lowercase(Locale.ROOT)) {
                "sa" -> "regional.example/contact-us/"
                "ru" -> "${getBaseDomain()}/contact-us/"
                else ->
                  "support.example/${getSupportedLocale(country.isoCode.lowercase(Locale.ROOT))}/contact-us/"
              },
          )
        viewModel.navigate(PushCommand(route))
      }
    }
  }
}
