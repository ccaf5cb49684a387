package app.purchase

/** Opens the privacy policy page for the user's country. */
data object OpenPrivacyEvent : ScreenBase()
