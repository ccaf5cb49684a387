/*
 * A feedback group: its numeric id, title and the reasons listed under it.
 */
package feedback2

data class FeedbackReasonEntity(
    val groupId: Int,
    val groupReasons: List<GroupReasonEntity>,
    val groupTitle: String
)
