package app.passwordreset

/**
 * The back arrow of the reset screen's navigation bar was pressed (EventSenderAction 19).
 */
data object ResetBackEvent : PasswordResetEvent()
