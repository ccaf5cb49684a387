package app.faq

/**
 * Event asking to open a mail app addressed to value.
 */
internal data class OpenEmail(val value: String) : FaqEvent()
