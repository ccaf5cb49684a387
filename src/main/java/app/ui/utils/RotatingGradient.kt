/*
 * Serves as a drawBehind lambda that fills the draw area with a linear gradient aimed by an angle
 * in degrees. The angle is first brought into 0..360. The width and height are then projected onto
 * that direction, and the resulting offsets place the start and end points for each quadrant.
 * Exact multiples of 90 use fixed points.
 */
package app.ui.utils

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class RotatingGradient(
    private val angle: Float,
    private val colors: List<Color>
) : (DrawScope) -> Unit {
    override operator fun invoke(scope: DrawScope) {
        val size = scope.size
        val w: Float = size.width
        val h: Float = size.height

        // Kotlin's % keeps the sign: -30 stays -30 here and becomes 330 after the correction.
        var degAngle: Float = angle % 360f
        if (degAngle < 0f) {
            degAngle += 360f
        }

        // Projections of the height and width onto the gradient direction
        val rad = Math.toRadians((90f - degAngle % 90f).toDouble())
        // rad is measured within the angle's quadrant, so 30 and 120 both give 60 degrees.
        val heightProjection = abs(cos(rad) * h)
        val heightX = abs(sin(rad) * heightProjection).toFloat()
        val heightY = abs(cos(rad) * heightProjection).toFloat()
        val widthProjection = abs(cos(rad) * w)
        val widthX = abs(cos(rad) * widthProjection).toFloat()
        val widthY = abs(sin(rad) * widthProjection).toFloat()

        // Start x, start y, end x, end y for each quadrant of the angle
        val gradientEndPoint = when {
            degAngle > 0f && degAngle < 90f -> listOf(0f - heightX, h - heightY, w - widthX, h + widthY)
            degAngle == 90f -> listOf(0f, 0f, 0f, h)
            degAngle > 90f && degAngle < 180f -> listOf(widthX + 0f, 0f - widthY, 0f - heightX, h - heightY)
            degAngle == 180f -> listOf(w, 0f, 0f, 0f)
            degAngle > 180f && degAngle < 270f -> listOf(w + heightX, heightY + 0f, widthX + 0f, 0f - widthY)
            degAngle == 270f -> listOf(w, h, w, 0f)
            // Only 0 is left for else, which runs left to right along the bottom edge.
            degAngle > 270f && degAngle < 360f -> listOf(w - widthX, h + widthY, w + heightX, heightY + 0f)
            else -> listOf(0f, h, w, h)
        }

        val gradientStart =
            Offset(gradientEndPoint.get(index = 0), gradientEndPoint.get(index = 1))
        val gradientEnd =
            Offset(gradientEndPoint.get(index = 2), gradientEndPoint.get(index = 3))

        val brush = Brush.linearGradient(
            colors = colors,
            start = gradientStart,
            end = gradientEnd,
        )
        scope.drawRect(brush, size = scope.size)
    }
}
