package web.view

/**
 * Events of the web view screen, sent by the screen and by WebPageClient.
 */
sealed class WebViewEvent

/**
 * Back pressed with no WebView history left.
 */
data object BackPressed : WebViewEvent()

/**
 * A page started loading.
 */
data object PageStarted : WebViewEvent()

/**
 * A page finished loading.
 */
data object PageFinished : WebViewEvent()

/**
 * A finished page's url contains the redirect url.
 */
data object RedirectReached : WebViewEvent()
