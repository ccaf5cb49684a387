package app.feedback

/**
 * highlightInputField is set when a submitted comment exceeds the length limit.
 */
data class State(
    val questions: md.b<Question>,
    val commentField: CommentField?,
    val successFeedbackSheetVisibility: Boolean = false,
    val highlightInputField: Boolean = false,
)
