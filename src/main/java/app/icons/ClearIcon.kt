/*
 * Builds a 24 by 24 Compose vector of an X from two stroked diagonals and caches it, so every read
 * after the first returns the same instance.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

object ClearIcon {
    private var cachedVector: ImageVector? = null

    val ClearIcon: ImageVector
        get() {
            cachedVector?.let { return it }
            
            cachedVector = ImageVector.Builder(
                name = "ClearIcon",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f
            ).apply {
                // Each diagonal is its own path between opposite corners of the 6 to 18 square.
                // Round caps on a width-2 stroke extend each end by 1, so the drawn lines span 5
                // to 19 on both axes.
                path(
                    stroke = SolidColor(Color(0xFF787878)),
                    strokeLineWidth = 2f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round
                ) {
                    moveTo(18f, 6f)
                    lineTo(6f, 18f)
                }
                path(
                    stroke = SolidColor(Color(0xFF787878)),
                    strokeLineWidth = 2f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round
                ) {
                    moveTo(6f, 6f)
                    lineTo(18f, 18f)
                }
            }.build()

            // Non-null here because it was assigned just above.
            return cachedVector!!
        }
}
