/*
 * Works as a state reducer that flips the selection of one answer in one question and returns a
 * copy of the state with rebuilt immutable lists.
 */
package app.feedback

import kotlinx.collections.immutable.toImmutableList

class ToggleAnswer(
    private val questionId: Int,
    private val answerId: Int
) : (State) -> State {

    override fun invoke(uiState: State): State {
        val updatedQuestions = uiState.questions.toMutableList()
        // The first question with that id supplies the answers; if no question matches, the state
        // is returned unchanged.
        updatedQuestions.find { it.id == questionId }?.answers?.let { answers ->
            val updatedAnswers = answers.toMutableList().apply {
                // Every answer with the matching id is flipped. With an unknown answerId nothing
                // changes, but a new state copy is still returned.
                replaceAll { answer ->
                    if (answer.id == answerId) {
                        answer.copy(isSelected = !answer.isSelected)
                    } else {
                        answer
                    }
                }
            }
            // Every question with that id gets the updated answers.
            updatedQuestions.replaceAll { question ->
                if (question.id == questionId) {
                    question.copy(answers = updatedAnswers.toImmutableList())
                } else {
                    question
                }
            }
            return uiState.copy(questions = updatedQuestions.toImmutableList())
        }
        return uiState
    }
}
