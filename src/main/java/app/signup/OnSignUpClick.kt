package app.signup

/**
 * The sign-up button was pressed: the entered address is checked and registered (EventSenderAction 29).
 */
data object OnSignUpClick : SignInEvent()
