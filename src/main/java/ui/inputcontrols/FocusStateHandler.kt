/*
 * Writes a callback argument into a shared MutableState by kind: kinds 0, 1, 4 and 5 store the
 * focus flag, 2 a String, 3 a TextLayoutResult.
 */
package ui.inputcontrols

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextLayoutResult

public class FocusStateHandler(public val state: MutableState<Any?>,
    public val kind: Int) : (Any) -> Unit {
    override fun invoke(param0: Any) {
        val i0 = param0
        when (kind) {
            0 -> state.value = (i0 as FocusState).isFocused
            1 -> state.value = (i0 as FocusState).isFocused
            2 -> state.value = i0 as String
            3 -> state.value = i0 as TextLayoutResult
            4 -> state.value = (i0 as FocusState).isFocused
            5 -> state.value = (i0 as FocusState).isFocused
            else ->  {
                val i8 = i0 as FocusState
                // Other kinds set the flag true only when unfocused and still false; state must
                // already hold a Boolean.
                if (!i8.isFocused && !(state.value as Boolean)) {
                    state.value = true
                }
            }
        }
    }
}
