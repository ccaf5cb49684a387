package app.session

/**
 * "Get premium" was pressed (logged): the subscription screen, or the support mail for the free
 * APK.
 */
data object OnGetPremiumClick : MenuEvent()
