/*
 * Draws a RotatingGradient behind the content, filling its whole bounds at an angle in degrees.
 */
package app.ui.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color

fun Modifier.gradientBackground(colors: List<Color>, angle: Float): Modifier =
    this.then(
        Modifier.drawBehind(RotatingGradient(angle, colors))
    )
