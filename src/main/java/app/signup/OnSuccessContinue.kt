package app.signup

/**
 * The continue button of the sign-up success sheet was pressed: the view model goes on to the destination it was opened for (EventSenderAction 26).
 */
data object OnSuccessContinue : SignInEvent()
