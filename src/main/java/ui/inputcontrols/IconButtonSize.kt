package ui.inputcontrols

/** Size variant of a CustomToggle; LARGE takes the large height, icon and text style. */
enum class IconButtonSize {
    LARGE,
}
