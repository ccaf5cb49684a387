/*
 * Draws one segment of a bar on a Compose DrawScope, and can be passed wherever a (DrawScope) ->
 * Unit draw lambda is accepted. It first fills the whole bar with a track colour, then draws a
 * shorter piece in the main colour over it, with the colour pair picked by isActive. The bar runs
 * along the longer side of the canvas, and the piece's offset depends on position and layout
 * direction.
 */
package app.ui.drawing

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

class SegmentDrawer(
    val segmentCount: Int,
    val filledCount: Int,
    val startFraction: Float,
    val endFraction: Float,
    val position: Int,
    val colors: LogLevel2,
    val isActive: Boolean,
) : (DrawScope) -> Unit {

    override fun invoke(drawContext: DrawScope) {

        val isLtr = drawContext.layoutDirection == LayoutDirection.Ltr

        val wh = drawContext.drawContext.size.let {
            it.width to it.height
        }

        // A square canvas counts as not portrait, so its width is used as the length.
        val isPort = drawContext.drawContext.size.height > drawContext.drawContext.size.width

        // Long and short side of the bar, whatever the orientation
        val length = if (isPort) wh.second else wh.first
        val thickness = if (!isPort) wh.second else wh.first

        // Suppose length is 100 and cd.a_2.l returns 0.3: maxValue is 30 and emptySpace is 70.
        // With position 0, LTR draws the piece from 0 to 30 and RTL draws it from 70 to 100.
        val maxValue = cd.a_2.l(
            (segmentCount - filledCount).toFloat() / segmentCount,
            startFraction,
            endFraction
        ) * length
        val emptySpace = length - maxValue
        val positionFraction = position.toFloat() / filledCount
        val emptySpaceBumper = positionFraction * emptySpace

        // Right-to-left layouts place the segment from the other end
        val startY = if (isLtr) emptySpaceBumper else emptySpace - emptySpaceBumper

        val endY = startY + maxValue

        val center = thickness / 2

        val borderColor = if (isActive) colors.activeTrackColor else colors.inactiveTrackColor

        // The full-length track is drawn first, so the segment drawn by the next call lands on top
        // of it.
        drawSegment(isPort, center, drawContext, thickness, borderColor, 0.0f, length)

        val borderMainColor = if (isActive) colors.activeColor else colors.inactiveColor

        drawSegment(isPort, center, drawContext, thickness, borderMainColor, startY, endY)
    }
}
