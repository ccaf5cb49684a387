/*
 * Chooses between two modifier builders by a flag; without ifFalse, the modifier is returned
 * unchanged.
 */
package app.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun Modifier.conditional(
    condition: Boolean,
    ifTrue: @Composable Modifier.() -> Modifier,
    ifFalse: @Composable Modifier.() -> Modifier = { this },
): Modifier =
    if (condition) ifTrue() else ifFalse()
