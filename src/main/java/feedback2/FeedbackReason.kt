package feedback2

import feedback.FeedbackGroups

/**
 * Chosen feedback: the group, the reasons picked in it, and optional free text.
 */
data class FeedbackReason(
    val groups: FeedbackGroups,
    val reasons: ArrayList<GroupReasonEntity>,
    val detail: String?
)
