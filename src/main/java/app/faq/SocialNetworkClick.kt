package app.faq

/**
 * Event carrying a social network link to open in a viewer app.
 */
internal data class SocialNetworkClick(val value: String) : FaqEvent()
