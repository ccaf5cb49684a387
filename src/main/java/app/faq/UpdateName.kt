package app.faq

/**
 * Event carrying the latest text typed into the name field.
 */
internal data class UpdateName(val value: String) : FaqEvent()
