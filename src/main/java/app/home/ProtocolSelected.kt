package app.home

/**
 * The user picked the protocol with this id in the protocol sheet.
 */
data class ProtocolSelected(
    val id: String,
) : MenuButtonUpdater()
