package app.passwordreset

/**
 * Base type of the events sent to the password reset screen's view model.
 */
abstract class PasswordResetEvent
