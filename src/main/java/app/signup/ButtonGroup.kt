package app.signup

/**
 * The sign-in link of the sign-up screen was pressed: the sign-in screen opens with the entered address.
 */
data object ButtonGroup : SignInEvent()
