package faq

import androidx.annotation.StringRes

/**
 * One question of the compact FAQ tab: the question, shown as the row's title, and its answer,
 * shown when the row is expanded. Some answers carry links (see [FaqAnswerVisibility]).
 */
data class ConnectionTimeoutAction(
    @StringRes val questionRes: Int,
    @StringRes val answerRes: Int,
)
