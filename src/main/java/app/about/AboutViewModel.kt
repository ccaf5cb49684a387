package app.about

import about.AboutOpened
import about.AboutRateClicked
import about.AboutShareClicked
import app.geolocation.GeolocationRepository
import app.provider.DomainUrls
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.HomeRoute
import app.viewmodel.main.PushCommand
import app.viewmodel.state.ContentState
import app.webview.WebViewRoutes
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first

/**
 * View model of the about screen: it holds the app version the screen shows and answers its three
 * buttons. The screen sends them through EventDispatch: 19 (AboutOpened) for the back arrow,
 * 20 (AboutRateClicked) for the privacy policy and 21 (AboutShareClicked) for the terms; the
 * policy and terms pages open in the web view with the URL for the stored country.
 */
class AboutViewModel(
    appConfig: AppConfig,
    private val geolocationRepository: GeolocationRepository,
) : BaseViewModel<AboutState, Any>(ContentState(AboutState(appVersion = appConfig.appVersion))) {

    override fun handleEvent(event: Any) {
        when (event) {
            AboutOpened -> navigate(HomeRoute)

            AboutRateClicked -> openPage { DomainUrls.getPolicyUrl(it) }

            AboutShareClicked -> openPage { DomainUrls.getTermsUrl(it) }
        }
    }

    /**
     * Without a stored geolocation or its ISO code no page is opened, since the URL depends on
     * the country.
     */
    private fun openPage(url: (String) -> String) {
        launch(Dispatchers.IO) {
            val geolocation = geolocationRepository.geolocationFlow().first()
            geolocation?.isoCode?.let { isoCode ->
                navigate(PushCommand(WebViewRoutes.buildWebViewRoute(url(isoCode))))
            }
        }
    }
}
