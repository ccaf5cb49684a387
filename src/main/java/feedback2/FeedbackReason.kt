package feedback2

/**
 * Chosen feedback: the group, the reasons picked in it, and optional free text.
 */
data class FeedbackReason(
    val groups: ArrayList<String>,
    val reasons: ArrayList<GroupReasonEntity>,
    val detail: String?
)
