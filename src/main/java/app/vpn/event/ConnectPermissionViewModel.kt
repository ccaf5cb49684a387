/*
 * Turns permission-screen events into navigation. Close events return to the previous destination
 * with a flag for repeating the permission request. The two link events look up the current
 * country code before opening a terms or policy page in a web view.
 */
package app.vpn.event

import app.geolocation.GeolocationRepository
import app.provider.DomainUrls
import app.viewmodel.state.ContentState
import app.viewmodel.main.BackWithArgumentCommand
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.PushCommand
import app.webview.WebViewRoutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first

class ConnectPermissionViewModel(
    private val repository: GeolocationRepository,
) : BaseViewModel<ConnectPermissionState, ConnectPermissionEvent>(ContentState(ConnectPermissionState)) {

    override fun handleEvent(event: ConnectPermissionEvent) {
        when (event) {
            is CloseEvent -> {
                // Goes back with the flag under the key repeat_asking_permission; the flag is true
                // only when the alert was confirmed.
                navigate(BackWithArgumentCommand("repeat_asking_permission" to event.askPermissionAgain))
            }

            RetryEvent -> {
                launch(Dispatchers.IO) {
                    // first() suspends until the flow emits a value. If the geolocation or its
                    // isoCode is null, no page is opened.
                    val geolocation = repository.geolocationFlow().first()
                    geolocation?.isoCode?.let { isoCode ->
                        navigate(PushCommand(WebViewRoutes.buildWebViewRoute(DomainUrls.getPolicyUrl(isoCode))))
                    }
                }
            }

            RefreshEvent -> {
                launch(Dispatchers.IO) {
                    val geolocation = repository.geolocationFlow().first()
                    geolocation?.isoCode?.let { isoCode ->
                        navigate(PushCommand(WebViewRoutes.buildWebViewRoute(DomainUrls.getTermsUrl(isoCode))))
                    }
                }
            }
        }
    }
}
