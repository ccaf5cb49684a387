package app.passwordreset

/**
 * The OK button of the reset success sheet was pressed (EventSenderAction 18).
 */
data object ResetSubmitEvent : PasswordResetEvent()
