package handlers

import faq.FaqItem
import faq.IconContentLambda

/**
 * A link of an FAQ answer that sends an event to [handler]; [index] only tells the call sites
 * apart. The link sends [IconContentLambda], which opens the personal payment page.
 */
class HandlerAction(
    private val handler: (FaqItem) -> Unit,
    val index: Int,
) : () -> Unit {
    override fun invoke() {
        handler(IconContentLambda)
    }
}
