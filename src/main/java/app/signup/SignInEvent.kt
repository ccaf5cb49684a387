package app.signup

/**
 * Base type of the events sent to the sign-up screen's view model.
 */
abstract class SignInEvent
