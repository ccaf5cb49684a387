package app.feedback

/**
 * Events of the feedback (rate) screen, handled by FeedbackViewModel.
 */
sealed class FeedbackEvent

/**
 * Sends the selected answers and the comment.
 */
data object Submit : FeedbackEvent()

/**
 * Flips the selection of one answer of one question.
 */
data class ToggleAnswerEvent(val questionId: Int, val answerId: Int) : FeedbackEvent()

/**
 * Hides the success sheet and opens settings.
 */
data object Settings : FeedbackEvent()

/**
 * Opens the home route.
 */
data object Home : FeedbackEvent()

/**
 * Goes back, asking the previous screen to show the thanks sheet.
 */
data object Show : FeedbackEvent()
