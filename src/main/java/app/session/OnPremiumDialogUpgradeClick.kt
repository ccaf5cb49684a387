package app.session

/**
 * "Upgrade" on the benefits sheet was pressed (logged): the sheet closes and the subscription
 * screen or the support mail opens.
 */
data object OnPremiumDialogUpgradeClick : MenuEvent()
