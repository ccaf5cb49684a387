package state

/**
 * State of a CustomTextField: one of the text field styles, or an ErrorState carrying the message
 * shown below the field. Abstract rather than sealed so the Java ErrorState can extend it.
 */
abstract class FieldState
