/*
 * Free-text input built from a single-reason group; its ids are sent on submit when text is
 * present.
 */
package app.feedback

data class CommentField(
    val groupId: Int,
    val id: Int,
    val title: String,
    val hint: String,
    val value: String
)
