/*
 * Acts as a single-argument function from `Any?` to `Any`, so one class can serve as a listener
 * for a checked change or for a touch. It writes the shared `MutableState` and then calls
 * `callback`. Which of the two behaviours runs is set by `kind` and fixed when the object is
 * built.
 */
package ui.inputcontrols

import android.view.MotionEvent
import androidx.compose.runtime.MutableState

// Kind 0 toggles the state on a checked change; the other kinds track the pressed state from touch events.
class InputControlListener(
    private val state: MutableState<Boolean>,
    private val callback: () -> Unit,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(event: Any?): Any {
        when (kind) {
            0 -> {
                // The cast throws for a non-Boolean event, but the checked value itself is never
                // read; the new state is simply the negation of the current one.
                event as Boolean
                state.value = !state.value
                callback.invoke()
                return Unit
            }
            1 -> {
                val motionEvent = event as MotionEvent
                // Down marks the control pressed. Up clears it and fires the callback. Cancel
                // clears it without a callback. Other actions, such as move, leave the state as it
                // is, and true is returned for every action.
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> state.value = true
                    MotionEvent.ACTION_UP -> {
                        state.value = false
                        callback.invoke()
                    }
                    MotionEvent.ACTION_CANCEL -> state.value = false
                }
                return true
            }
            else -> {
                val motionEvent = event as MotionEvent
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> state.value = true
                    MotionEvent.ACTION_UP -> {
                        state.value = false
                        callback.invoke()
                    }
                    MotionEvent.ACTION_CANCEL -> state.value = false
                }
                return true
            }
        }
    }
}
