/*
 * Immutable popup content; the button text and the link may each be absent.
 */
package app.splash

data class AlertPopup(
    val title: String,
    val description: String,
    val buttonText: String?,
    val link: String?
)
