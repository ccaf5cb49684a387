package app.session

/**
 * Subscription help was pressed: the store's subscription page, or a help page outside the stores.
 */
data object OnHelpClick : MenuEvent()
