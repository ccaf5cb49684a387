package app.signin

/**
 * "Forgot password" was pressed: the reset screen opens with the entered address.
 */
data object OnForgotPasswordClick : SigninEvent()
