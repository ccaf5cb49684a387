package web.view

/**
 * State of the web view screen: whether a page is loading.
 */
data class WebViewState(
    val isLoading: Boolean = false,
)
