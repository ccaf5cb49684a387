package subscription

import app.config6.ConfigHolder
import app.support2.FaqQuestion

/**
 * The support side of the FAQ screen: sends the contact form's question through the ticket
 * submitter that [holder] keeps.
 */
class SubscriptionRepository(val holder: ConfigHolder) {

    /** Posts the question; a failure is thrown to the caller, which shows the error. */
    suspend fun sendQuestion(question: FaqQuestion) {
        holder.source.submit(question.name, question.email, question.description)
    }
}
