package ui.inputcontrols

/** Size variant of a CustomListBox item. */
enum class ItemStyle {
    LARGE,
}
