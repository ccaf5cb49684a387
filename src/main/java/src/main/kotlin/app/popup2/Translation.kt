/*
 * Holds title and description text; button and link may be absent.
 */
package app.popup2

data class Translation(
    val title: String,
    val description: String,
    val button: String?,
    val link: String?

)
