package app.feedback

/**
 * Events of the feedback (rate) screen, handled by FeedbackViewModel.
 */
sealed class LogLevel2

/**
 * Sends the selected answers and the comment.
 */
data object Submit : LogLevel2()

/**
 * Flips the selection of one answer of one question.
 */
data class ToggleAnswerEvent(val questionId: Int, val answerId: Int) : LogLevel2()

/**
 * Hides the success sheet and opens settings.
 */
data object Settings : LogLevel2()

/**
 * Opens the home route.
 */
data object Home : LogLevel2()

/**
 * Goes back, asking the previous screen to show the thanks sheet.
 */
data object Show : LogLevel2()
