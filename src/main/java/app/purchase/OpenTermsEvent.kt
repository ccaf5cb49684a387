package app.purchase

/** Opens the terms page for the user's country. */
data object OpenTermsEvent : ScreenBase()
