package ui.inputcontrols

/** Container shape of a CustomToggle. */
enum class ButtonShape {
    CIRCLE,
}
