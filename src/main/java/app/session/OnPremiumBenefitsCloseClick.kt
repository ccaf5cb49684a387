package app.session

/**
 * The benefits sheet was closed.
 */
data object OnPremiumBenefitsCloseClick : MenuEvent()
