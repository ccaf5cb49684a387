package app.faq

import com.brivofen.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** The FAQ's questions with their answers, in the order the screen lists them. */
val faqTexts: ImmutableList<Question> = persistentListOf(
    Question(R.string.faq_question_connect, R.string.faq_answer_connect),
    Question(R.string.faq_question_server, R.string.faq_answer_server),
    Question(R.string.faq_question_premium, R.string.faq_answer_premium),
)
