package ui.inputcontrols

/** Size variant of the servers drop-down. */
enum class ServersDropDownSize {
    DEFAULT,
    LARGE,
}
