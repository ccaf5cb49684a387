/*
 * Applies ToggleAnswer reducers to a fixed two-question State with nothing selected and reads back
 * the selected answer ids in question order. It checks that toggling adds or removes one answer
 * and leaves the others as they are.
 */
package app.feedback

import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ToggleAnswerTest {
    private val state = State(
        questions = persistentListOf(
            Question(1, "Why?", persistentListOf(Answer(10, "Slow", false), Answer(11, "Ads", false))),
            Question(2, "What else?", persistentListOf(Answer(20, "Other", false))),
        ),
        commentField = null,
    )

    private fun selected(s: State) = s.questions.flatMap { q -> q.answers.filter { it.isSelected }.map { it.id } }

    @Test
    fun togglesOnlyTheAnswerPickedAndKeepsOtherSelections() {
        val once = ToggleAnswer(1, 10)(state)
        val twice = ToggleAnswer(1, 11)(once)
        assertEquals(listOf(10, 11), selected(twice))
        assertEquals(listOf(11), selected(ToggleAnswer(1, 10)(twice)))
        // assertSame shows that a question id matching nothing returns the input State object
        // itself, not an equal copy.
        assertSame(state, ToggleAnswer(99, 10)(state))
    }
}
