package app.faq

/**
 * Event carrying the latest text typed into the message field.
 */
internal data class UpdateMessage(val value: String) : FaqEvent()
