/*
 * Adds a click handler that runs onClick once and then ignores clicks for one second. A remembered
 * flag gates the wrapper; clearing it recomposes, which restarts the effect keyed on the flag, and
 * DelayedCallback sets it back to true after the wait.
 */
package app.ui.utils

import androidx.compose.foundation.clickable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.clickWithDelay(
    enabled: Boolean,
    onClick: () -> Unit
): Modifier = composed {
    val (isClickable, setIsClickable) = remember { mutableStateOf(true) }

    var clickableModifier: Modifier = this
    if (enabled) {
        // Keying on isClickable rebuilds the lambda with the current flag; without it, the lambda
        // would keep the first true value and let every tap through.
        val clickWrapper = remember(
            isClickable,
            onClick,
            setIsClickable,
        ) {
            {
                if (isClickable) {
                    setIsClickable(false)
                    onClick()
                }
            }
        }

        clickableModifier = clickable(onClick = clickWrapper)

        // If enabled turns false mid-wait, this effect is cancelled and the flag stays false until
        // the effect runs again.
        LaunchedEffect(isClickable) {
            DelayedCallback(isClickable, callback = setIsClickable)
        }
    }

    clickableModifier
}
