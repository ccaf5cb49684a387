package app.faq

/**
 * Event asking to open url in an app that views links.
 */
internal data class OpenUrl(val url: String) : FaqEvent()
