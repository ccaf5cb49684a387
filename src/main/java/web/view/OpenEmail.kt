/*
 * Carries a clicked mailto link so the view model can open an email app.
 */
package web.view

data class OpenEmail(
    val emailScript: String
) : WebViewEvent()
