package app.faq

/**
 * Event carrying the latest text typed into the email field.
 */
internal data class UpdateEmail(val value: String) : FaqEvent()
