/*
 * Holds an alert popup's text; buttonText and link may be absent.
 */
package app.config.sync

data class AlertPopup(
    val title: String,
    val description: String,
    val buttonText: String?,
    val link: String?,
)
