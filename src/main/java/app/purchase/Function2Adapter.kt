package app.purchase

import app.feedback.ToggleAnswerEvent

/**
 * With kind 0, wraps two Strings into OnPurchaseButtonClick. Any other kind wraps two Ints into
 * ToggleAnswerEvent. Mismatched argument types throw ClassCastException.
 */
class Function2Adapter(private val callback: (Any) -> Unit, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> { val event = OnPurchaseButtonClick(p1 as String, p2 as String); callback.invoke(event); return Unit }
            else -> { val event = ToggleAnswerEvent(p1 as Int, p2 as Int); callback.invoke(event); return Unit }
        }
    }
}
