package app.home

/**
 * Opens the link of a popup; a null link opens nothing.
 */
data class OpenLink(
    val link: String?,
) : MenuButtonUpdater()
