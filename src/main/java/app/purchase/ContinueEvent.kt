package app.purchase

/** Continue after a purchase result: loads the paywall data again. */
data object ContinueEvent : ScreenBase()
