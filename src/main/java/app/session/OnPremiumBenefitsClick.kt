package app.session

/**
 * "Premium benefits" was pressed: the benefits sheet, or sign-in when no account is stored.
 */
data object OnPremiumBenefitsClick : MenuEvent()
