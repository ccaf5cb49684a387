/*
 * Serves two callbacks chosen by kind: kind 0 records a FocusState's focus and forwards it to the
 * function held in valueState; other kinds take a String, mark the field focused and store the
 * text.
 */
package ui.inputcontrols

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

public class FocusCallbacks(public val focusedState: MutableState<Boolean>,
    public val valueState: MutableState<Any?>,
    public val kind: Int) : (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(param0: Any) {
        when (kind) {
            0 -> {
                val focusState = param0 as FocusState
                focusedState.value = focusState.isFocused
                (valueState.value as (FocusState) -> Any?).invoke(focusState)
            }
            else -> {
                val text = param0 as String
                focusedState.value = true
                valueState.value = text
            }
        }
    }
}
