/*
 * Runs the feedback screen: it turns loaded reason groups into selectable questions plus an
 * optional comment field, and applies user edits as state updates. On Submit it checks the comment
 * length, builds a FeedbackReason from the selected answers and the trimmed text, and sends it off
 * the main thread after reading the time zone from the geolocation repository. A failure becomes a
 * no-internet or try-again error, and success shows the thank-you sheet. The other events navigate
 * to settings, home or back with a result flag. Submitting before loading finishes sends empty
 * lists and null text.
 */
package app.feedback


import com.brivofen.R
import feedback2.FeedbackReason
import app.geolocation.GeolocationRepository
import app.vpn.build.FeedbackReasonInteractor
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import app.viewmodel.state.ConfigLoaded
import app.exceptions.ErrorMessage
import app.viewmodel.state.ContentState
import app.viewmodel.main.BackWithArgumentCommand
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.HomeRoute
import app.viewmodel.main.SettingsRoute
import java.net.UnknownHostException

class FeedbackViewModel(
    private val repository: FeedbackReasonInteractor,
    private val accountProvider: GeolocationRepository
) : BaseViewModel<State, FeedbackEvent>(
    ContentState(
       State(
           questions = persistentListOf(),
           commentField = null
       )
    )
) {

    init {
        // Questions start empty and are filled from loadReasonGroups off the main thread. Groups
        // with several reasons become questions; the first group with a single reason becomes the
        // free-text comment field, whose text starts empty.
        launch(Dispatchers.IO) {
            val reasonGroups = repository.loadReasonGroups()
            // Grouping by reason count: groups with zero or one reason are dropped here, so a
            // zero-reason group appears nowhere.
            val questions = reasonGroups.map { group ->
                Question(group.groupId, group.groupTitle, group.groupReasons.map { reason ->
                    Answer(reason.id, reason.text, false)
                }.toImmutableList())
            }.filter { it.answers.size > 1 }.toImmutableList()
            // Only the first single-reason group is used; any later ones are ignored.
            val commentField = reasonGroups.firstOrNull { it.groupReasons.size == 1 }?.let { group ->
                val reason = group.groupReasons.first()
                CommentField(group.groupId, reason.id, group.groupTitle, reason.text, "")
            }
            // Questions and comment field are replaced together in one state update.
            mapState { copy(questions = questions, commentField = commentField) }
        }
    }

    override fun handleEvent(event: FeedbackEvent) {
        when (event) {
            Submit -> {
                // Clears any highlight left by an earlier rejected submit, so a valid submit
                // leaves the field unmarked.
                mapState { copy(highlightInputField = false) }
                // Throws if the state holds no value.
                val currentState = state.value.value()!!
                val comment = currentState.commentField?.value
                // The untrimmed length is checked, so surrounding spaces count: 1001 characters
                // are rejected and 1000 pass.
                if (comment != null && comment.length > MAX_COMMENT_LENGTH) {
                    mapState { copy(highlightInputField = true) }
                    setError(ErrorMessage(R.string.feedback_comment_error_message))
                    return
                }
                val selectedQuestions = currentState.questions.filter { question ->
                    question.answers.any { answer -> answer.isSelected }
                }
                // Null when there is no comment field; trimming means whitespace-only text counts
                // as blank below.
                val text = comment?.trim()?.toString()
                val groups = buildList {
                    addAll(selectedQuestions.map { question -> question.id.toString() })
                    // Text is non-blank only when commentField exists, so the !! holds here and at
                    // the reasons below. Example: question 2 with answer 21 selected, comment " hi
                    // " in group 5 with reason 50 gives groups ["2","5"] and reasons ["50","21"].
                    if (!text.isNullOrBlank()) add(currentState.commentField!!.groupId.toString())
                }
                val reasons = (
                    if (text.isNullOrBlank()) {
                        emptyList<String>()
                    } else {
                        listOf(currentState.commentField!!.id.toString())
                    }
                ) + selectedQuestions.flatMap { question -> question.answers }
                    .filter { answer -> answer.isSelected }
                    .map { answer -> answer.id.toString() }
                val feedback = FeedbackReason(groups, reasons, text)
                launch(Dispatchers.IO) {
                    // Both the time-zone lookup and the submit run inside runCatching, so an
                    // exception from either reaches the error handling below.
                    val result = Result.runCatching {
                        val userCountryCode = accountProvider.storeCurrentTimeZone()
                        // Feedback is only sent when no pool time zone is reported
                        if (userCountryCode == null || userCountryCode.isPoolTimeZone.not()) {
                            repository.submitFeedback(feedback)
                        }
                    }
                    result.exceptionOrNull()?.let {
                        // Only the exception's cause is checked, so an UnknownHostException thrown
                        // directly gets the generic message.
                        if (it.cause is UnknownHostException) setError(ErrorMessage(R.string.no_internet_connection_message))
                        else setError(ErrorMessage(R.string.try_again_later_error_message))
                    }
                    // This also holds when sending was skipped because of the time zone, so the
                    // sheet shows either way.
                    if (result.isSuccess) {
                        state.update {
                            ConfigLoaded(
                                it.value()!!.copy(successFeedbackSheetVisibility = true)
                            )
                        }
                    }
                }
            }
            is UpdateComment -> mapState { copy(commentField = commentField?.copy(value = event.value)) }
            is ToggleAnswerEvent -> mapState(ToggleAnswer(event.questionId, event.answerId))
            Settings -> {
                // Hides the thank-you sheet before leaving, so it is not still visible on return.
                mapState { copy(successFeedbackSheetVisibility = false) }
                navigate(SettingsRoute)
            }
            Home -> navigate(HomeRoute)
            // Hands the flag back to the previous screen under this key.
            Show -> navigate(BackWithArgumentCommand(Pair("show_thanx_bottom_sheet_key", true)))
        }
    }

    companion object {
        /**
         * Inclusive upper bound on comment length, in characters.
         */
        private const val MAX_COMMENT_LENGTH = 1000
    }
}
