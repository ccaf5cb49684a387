package app.session

/**
 * The rate sheet's feedback answer: the stored VPN session is cleared, the VPN disconnected and
 * the rate screen opened.
 */
data object OnPrivacyClick : MenuEvent()
