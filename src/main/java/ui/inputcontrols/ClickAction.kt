package ui.inputcontrols

/** Click callback taken by the input controls. */
typealias ClickAction = () -> Unit
