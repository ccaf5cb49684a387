package ui.inputcontrols

import state.FieldState

/** Plain text field: its border keeps the caller's colour. */
data object DefaultTextFieldStyle : FieldState()

/** Text field drawn with the hint-coloured border. */
data object FilledTextFieldStyle : FieldState()

/** Text field drawn with the error-coloured border. */
data object OutlinedTextFieldStyle : FieldState()
