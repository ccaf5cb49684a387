package app.exceptions

/**
 * Set as a screen's error state when the input the user entered cannot be saved (for example a
 * required field left blank).
 */
class InvalidInputException : Exception()
