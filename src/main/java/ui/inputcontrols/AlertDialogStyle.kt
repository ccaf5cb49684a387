package ui.inputcontrols

/** Kind of a custom alert dialog; ERROR tints it with the error colour instead of the accent. */
enum class AlertDialogStyle {
    DEFAULT,
    ERROR,
}
