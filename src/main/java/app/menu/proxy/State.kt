package app.menu.proxy

/**
 * State of the menu-proxy tab: whether the rate-app sheet is shown, and whether the thank-you
 * dialog is shown.
 */
data class State(
    val isMenuVisible: Boolean,
    val isDialogVisible: Boolean,
)
