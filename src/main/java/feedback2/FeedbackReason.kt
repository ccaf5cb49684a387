package feedback2

/**
 * Chosen feedback as the rate screen submits it: the ids of the selected groups and reasons, and
 * the optional free text (FeedbackReasonInteractor.submitFeedback reads these three members).
 */
data class FeedbackReason(
    val selectedGroups: List<String>,
    val selectedReasons: List<String>,
    val comment: String?
)
