/*
 * Turns WebView navigation callbacks into WebViewEvent values for the view model and keeps the
 * Compose state for the page title and back history up to date.
 */
package web.view

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

internal class WebPageClient(
    private val callback: (WebViewEvent) -> Unit,
    private val canGoBackState: MutableState<Boolean>,
    private val viewModel: WebViewViewModel,
    private val titleState: MutableState<String>,
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        viewModel.currentUrl = url
        titleState.value = view?.title.toString()
        callback(PageFinished)
        url?.let {
            val redirectUrl = viewModel.redirectUrl
            if (!redirectUrl.isNullOrBlank() && it.contains(redirectUrl)) {
                callback(RedirectReached)
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        // Sampled when a page starts, so the back action knows whether WebView history exists.
        canGoBackState.value = view.canGoBack()
        callback(PageStarted)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        return when {
            request?.url.toString().contains("mailto:") -> {
                callback(OpenEmail(request!!.url.toString()))
                true
            }

            // Returning true stops the WebView from loading intent: links, and no event is sent
            // for them.
            request?.url.toString().contains("intent:") -> true

            else -> super.shouldOverrideUrlLoading(view, request)
        }

    }

}
