package debug.panel.components

import app.config4.ConfigDelayRangeChanged
import app.config4.ConfigExpirationRangeChanged
import app.config4.LastNegativeIntervalChanged
import app.config4.LastPositiveIntervalChanged

/**
 * Wraps the text of a debug-panel field into the change event picked by kind and passes it to
 * handler: 0 last positive interval, 1 last negative interval, 2 config expiration range, any
 * other kind config delay range.
 */
class SectionEventHandlerAdapter(private val handler: (Any) -> Unit, private val kind: Int) :
    (Any) -> Unit {
    override operator fun invoke(value: Any) {
        when (kind) {
            0 -> handler.invoke(LastPositiveIntervalChanged(value as String))
            1 -> handler.invoke(LastNegativeIntervalChanged(value as String))
            2 -> handler.invoke(ConfigExpirationRangeChanged(value as String))
            else -> handler.invoke(ConfigDelayRangeChanged(value as String))
        }
    }
}
