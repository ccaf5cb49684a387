package app.state

import app.R
import app.viewmodel.state.ContentState
import app.viewmodel.state.ScreenState
import faq.ConnectionTimeoutAction
import faq.FaqState
import kotlinx.collections.immutable.persistentListOf

/**
 * A state updater of a view model, chosen by [kind] (BaseViewModel.updateState). Kind 4 fills the
 * compact FAQ tab's questions (faq.FaqViewModel): the three its answers' links are made for (see
 * faq.FaqAnswerVisibility), each with its answer, shown as the tab's content.
 */
class ErrorHandler(private val kind: Int) : (ScreenState<Any?>) -> ScreenState<Any?> {

    override fun invoke(state: ScreenState<Any?>): ScreenState<Any?> = when (kind) {
        4 -> ContentState(
            FaqState(
                persistentListOf(
                    ConnectionTimeoutAction(R.string.string_7f12025b, R.string.faq_compact_answer_buy),
                    ConnectionTimeoutAction(R.string.string_7f12025c, R.string.faq_compact_answer_renew),
                    ConnectionTimeoutAction(R.string.string_7f12025d, R.string.faq_compact_answer_payment),
                )
            )
        )
        else -> throw IllegalArgumentException("ErrorHandler has no kind $kind")
    }
}
