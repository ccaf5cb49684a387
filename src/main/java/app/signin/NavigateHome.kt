package app.signin

/**
 * The back arrow of the sign-in screen was pressed: the view model returns Home.
 */
data object NavigateHome : SigninEvent()
