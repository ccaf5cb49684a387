package ui.inputcontrols

/** Height variant of a CustomDropDown. */
enum class ItemState {
    LARGE,
    SMALL,
}
