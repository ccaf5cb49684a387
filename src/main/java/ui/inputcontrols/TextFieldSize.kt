package ui.inputcontrols

/** Height variant of CustomTextField and SearchField. */
enum class TextFieldSize {
    LARGE,
    SMALL,
}
