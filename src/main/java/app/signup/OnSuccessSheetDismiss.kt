package app.signup

/**
 * The sign-up success sheet was dismissed (EventSenderAction 27).
 */
data object OnSuccessSheetDismiss : SignInEvent()
