package ui.inputcontrols

/** Height variant of a CustomButton. */
enum class ButtonSize {
    LARGE,
    SMALL,
}
