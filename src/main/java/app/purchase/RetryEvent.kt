package app.purchase

/** Leaves the paywall for Home. */
data object RetryEvent : ScreenBase()
