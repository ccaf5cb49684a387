/*
 * Reads the target and redirect urls from saved navigation arguments and turns web page events
 * into loading state changes or navigation commands.
 */
package web.view

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.brivofen.globalconfig.build.AppEnvironment
import app.viewmodel.state.ContentState
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.HomeRoute
import app.viewmodel.main.ToIntentCommand

class WebViewViewModel(savedStateHandle: SavedStateHandle, environment: AppEnvironment) :
    BaseViewModel<WebViewState, WebViewEvent>(ContentState(WebViewState())) {

    val url: String
    val redirectUrl: String
    /**
     * Written by WebPageClient each time a page finishes loading.
     */
    var currentUrl: String? = null

    init {
        url = buildString {
            val urlParam = savedStateHandle.get<String>("web_view_url_key").orEmpty()
            if (urlParam.isBlank()) {
                append("")
            } else {
                if (!urlParam.startsWith("https://")) {
                    append("https://")
                }
                append(urlParam)
            }
        }
        // The literal text "null" is treated as a missing redirect url
        redirectUrl = savedStateHandle.get<String>("web_view_redirect_url_key")
            .takeIf { it != null.toString() }
            .orEmpty()
    }

    override fun handleEvent(event: WebViewEvent) {
        when (event) {
            // Both a back press and reaching the redirect url send the user to HomeRoute.
            BackPressed -> navigate(HomeRoute)

            PageStarted -> mapState { copy(isLoading = true) }

            // Together with PageStarted, this toggles isLoading around each page load.
            PageFinished -> mapState { copy(isLoading = false) }

            is OpenEmail -> navigate(
                ToIntentCommand(Intent(Intent.ACTION_SENDTO, Uri.parse(event.emailScript)))
            )

            RedirectReached -> navigate(HomeRoute)
        }
    }
}
