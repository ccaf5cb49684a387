package model

/** One reason of the negative-feedback form: its id (sent to the API) and its text. */
data class ReasonItem(val id: Int, val text: String)
