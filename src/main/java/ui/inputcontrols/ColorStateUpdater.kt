/*
 * Picks a color for the current field style and stores it in a shared MutableState, as a suspend
 * block whose coroutine scope argument goes unused. The default style gives the fallback color,
 * which may be null, while error, filled and outlined states give the first, second and third
 * colors.
 */
package ui.inputcontrols

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import state.FieldState
import kotlinx.coroutines.CoroutineScope

public class ColorStateUpdater(public val colorSource: FieldState,
    public val fallbackColor: Color?,
    public val firstColor: Color,
    public val secondColor: Color,
    public val thirdColor: Color,
    public val colorState: MutableState<Color?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // ErrorState is matched by type, so any ErrorState value maps to firstColor. The other
        // styles are matched by equality, and anything unmatched throws NoWhenBranchMatchedException.
        val i7 = if (colorSource == DefaultTextFieldStyle) {
            fallbackColor
        } else {
            if (colorSource is ErrorState) {
                firstColor
            } else {
                if (colorSource == FilledTextFieldStyle) {
                    secondColor
                } else {
                    if (colorSource == OutlinedTextFieldStyle) {
                        thirdColor
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
        // Composables reading colorState recompose with the chosen color.
        colorState.value = i7
    }
}
