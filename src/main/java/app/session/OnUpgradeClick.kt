package app.session

/**
 * "Upgrade" was pressed: the benefits sheet for a signed-in account, otherwise sign-in.
 */
data object OnUpgradeClick : MenuEvent()
