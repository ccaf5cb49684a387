package app.purchase

/** Close on the paywall: clears the loading flag and refreshes the account. */
data object CloseEvent : ScreenBase()
