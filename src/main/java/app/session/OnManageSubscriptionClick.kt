package app.session

/**
 * "Manage subscription" was pressed: the subscription page opens.
 */
data object OnManageSubscriptionClick : MenuEvent()
