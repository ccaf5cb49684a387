package app.home

/**
 * One entry of the home screen's protocol picker: the protocol name and whether it is the selected
 * one.
 */
data class Protocol(
    val name: String,
    val selected: Boolean,
)
