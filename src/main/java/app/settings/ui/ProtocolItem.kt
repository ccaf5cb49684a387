package app.settings.ui

/**
 * One option of a settings selection list: its title, its id, the test tag of its row and
 * whether it is the selected one.
 */
data class ProtocolItem(
    val titleRes: Int,
    val id: String,
    val testTag: String,
    val isSelected: Boolean
)
