package app.signin

/**
 * Base type of the events sent to the sign-in screen's view model.
 */
abstract class SigninEvent
