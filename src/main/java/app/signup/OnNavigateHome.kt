package app.signup

/**
 * The back arrow of the sign-up screen was pressed: the view model returns Home (EventSenderAction 28).
 */
data object OnNavigateHome : SignInEvent()
