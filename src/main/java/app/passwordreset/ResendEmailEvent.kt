package app.passwordreset

/**
 * The reset button was pressed: the reset e-mail is to be sent to the entered address
 * (EventSenderAction 20).
 */
data object ResendEmailEvent : PasswordResetEvent()
