package app.session

/**
 * "Sign out" was pressed on the menu: the logout confirmation sheet is shown.
 */
data object OnSignOutClick : MenuEvent()
