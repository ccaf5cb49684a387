/*
 * Renders one spinner frame from the current progress. Every segment is the same rounded bar,
 * rotated about the canvas center.
 */
package app.uikit.loader

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate

/**
 * Draws eight track segments around the center, then four highlighted segments
 * whose position follows the animated progress and whose alpha grows with each step.
 */
class SpinnerTrackDrawer(
    private val trackColor: Color,
    private val progress: State<Float>,
    private val dotColor: Color
): (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        val size = scope.size
        // Each bar is 30% of the width long and a twelfth of the height thick, and sits against
        // the right edge, vertically centered; on a 48 by 48 canvas that gives 14.4 by 4.
        val width = size.width * 0.3f

        val height = (size.height / 12f)
        // The shorter side, halved below, fully rounds the bar ends.
        val cornerRadius = if (width > height) height else width

        for (angle in 0 until 360 step 360 / 8) {
            scope.rotate(angle.toFloat(), scope.center) {
                drawRoundRect(
                    cornerRadius = CornerRadius(cornerRadius / 2),
                    color = trackColor,
                    size = Size(width,height),
                    topLeft = Offset(size.width - width,(size.height - height) / 2)
                )
            }
        }

        val activeRingAngle: Float = 360f / 8
        for (iDot in 1..4) {
            // With progress 2.7 the base step is 2, so the highlights sit at 135, 180, 225 and 270
            // degrees with alpha 0.4, 0.6, 0.8 and 1.0; the brightest is furthest along.
            scope.rotate(activeRingAngle * (progress.value.toInt() + iDot), scope.center) {
                drawRoundRect(
                    cornerRadius = CornerRadius(cornerRadius / 2),
                    topLeft = Offset(size.width - width,(size.height - height) / 2),
                    size = Size(width,height),
                    color = dotColor.copy((0.2f * iDot + 0.2f).coerceIn(0f, 1f),)
                )
            }
        }
    }
}
