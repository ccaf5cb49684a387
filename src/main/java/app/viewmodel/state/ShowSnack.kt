package app.viewmodel.state

import app.exceptions.ErrorMessage
import app.ui.animation.SnackErrorType

/**
 * The screen shows its data with a snack message over it: [message] is the text to show and
 * [type] how it is styled (INFO for a notice rather than a failure); [value] is the data shown.
 */
class ShowSnack<out S>(message: ErrorMessage, previousState: S?, type: SnackErrorType) :
    ScreenState<S>(previousState) {
    val message: ErrorMessage = message
    val type: SnackErrorType = type
}
