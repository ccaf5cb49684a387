package handlers

import faq.FaqItem
import faq.OpenPersonalPaymentPage

/**
 * A link of an FAQ answer that sends an event to [handler]; [index] only tells the call sites
 * apart. The link sends [OpenPersonalPaymentPage], which opens the personal payment page.
 */
class HandlerAction(
    private val handler: (FaqItem) -> Unit,
    val index: Int,
) : () -> Unit {
    override fun invoke() {
        handler(OpenPersonalPaymentPage)
    }
}
