/*
 * Rewrites a state or list depending on a kind chosen at construction. Kind 0 stores the list size
 * in a ScreenState. Kind 1 turns feedback reason groups into multi-answer questions plus an
 * optional comment field on a State2. Any other kind adds one lazy list row per element. The same
 * items list feeds all three branches.
 */
package app.settings.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.feedback.Answer
import app.feedback.CommentField
import feedback2.FeedbackReasonEntity
import app.feedback.Question
import app.feedback.State2

/**
 * The type p1 must have depends on kind, and a mismatch fails only at invoke time with a
 * ClassCastException.
 */
private class OptionsListLambda(
    private val items: List<*>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val q = p1 as ScreenState
            // This stores the count, not a position in the list: with three items the selected
            // index becomes 3.
            q.copy(selectedProtocolIndex = items.size)
        }

        1 -> {
            val k = p1 as State2
            val answers = items as List<FeedbackReasonEntity>
            // Groups with several reasons become questions
            val questions = answers.map { item ->
                Question(item.groupId, item.groupTitle, item.groupReasons.map { answer ->
                    Answer(answer.id, answer.text, false)
                }.toImmutableItems())
            }.filter { it.answers.size > 1 }.toImmutableItems()

            // The first group with a single reason becomes the free-text comment field
            val singleReason =
            answers.firstOrNull { it.groupReasons.size == 1 }
            // This is null when no group has exactly one reason or when that reason's text is
            // null, and the copy below then sets additionalReason to null.
            val commentField = singleReason?.let {
                val firstReason = it.groupReasons.first()
                val text = firstReason.text
                if (text != null) {
                    CommentField(it.groupId, firstReason.id, it.groupTitle, text, "")
                } else {
                    null
                }
            }

            k.copy(
                dataList = questions,
                additionalReason = commentField
            )
        }

        else -> {
            // Every kind other than 0 and 1 ends up here, and each element is drawn by
            // GuideItemsContent.
            val scope = p1 as LazyListScope
            scope.items(items) { item ->
                GuideItemsContent(item)
            }
        }
    }
}
