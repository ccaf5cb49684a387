package app.ui.animation

/**
 * How a snack message is styled: INFO for a notice rather than a failure.
 */
enum class SnackErrorType {
    INFO,
}
