/*
 * Builds the app logo as a 100 by 100 Compose vector on first read and returns the same instance
 * on every later read. Layers are drawn in the order they are added, so each later path paints
 * over the earlier ones: a gradient disc, a swoosh across it, a small dot on the swoosh, two
 * translucent highlights, a faint shadow, and two rounded bands along the edge of the disc.
 */
package app.icons

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

object AppLogoIcon {
    /**
     * Holds the built vector; it is null until AppLogo is first read, and every read after that
     * reuses it.
     */
    private var cachedVector: ImageVector? = null

    val AppLogo: ImageVector
        get() {
            // When a vector is already cached it is returned here, so the builder below runs only
            // on a read that finds the cache null.
            cachedVector?.let { return it }
            
            cachedVector = ImageVector.Builder(
                name = "AppLogo",
                defaultWidth = 100.dp,
                defaultHeight = 100.dp,
                viewportWidth = 100f,
                viewportHeight = 100f
            ).apply {
                // Gradient-filled circle
                path(
                    fill = Brush.linearGradient(
                        0.39f to Color(0xFFFF3A3A),
                        0.72f to Color(0xFFD64D12),
                        0.75f to Color(0xFF70AF09),
                        start = Offset(10.12f, -16.61f),
                        end = Offset(69.05f, 83.77f)
                    )
                ) {
                    // The gradient line runs from (10.12, -16.61), above the top edge, to (69.05,
                    // 83.77); the first colour stays solid up to 39% of that line, and the last
                    // two stops are only 3% apart, so the change between them looks almost like a
                    // hard edge.
                    moveTo(51.43f, 50f)
                    // The disc is drawn as two half arcs: start at the centre (51.43, 50), step
                    // 38.95 left to (12.48, 50), arc 77.9 right to (90.38, 50), then arc back.
                    // Under SVG arc rules an arc whose end equals its start draws nothing, so a
                    // full circle needs two halves.
                    moveToRelative(-38.95f, 0f)
                    arcToRelative(38.95f, 38.95f, 0f, isMoreThanHalf = true, isPositiveArc = true, 77.9f, 0f)
                    arcToRelative(38.95f, 38.95f, 0f, isMoreThanHalf = true, isPositiveArc = true, -77.9f, 0f)
                }

                // Swoosh crossing the circle
                path(
                    fill = SolidColor(Color(0xFFD7DEED)),
                    pathFillType = PathFillType.EvenOdd
                ) {
                    // A single closed outline traced around the swoosh; with EvenOdd, any area
                    // that the outline encloses an even number of times is left unfilled.
                    moveTo(7.47f, 63.84f)
                    curveTo(8.14f, 63.01f, 9.43f, 63.14f, 9.96f, 64.06f)
                    curveTo(10.3f, 64.66f, 10.21f, 65.4f, 9.76f, 65.91f)
                    curveTo(7.11f, 68.9f, 5.97f, 71.22f, 6.73f, 72.54f)
                    curveTo(9.17f, 76.79f, 30.3f, 69.13f, 53.92f, 55.41f)
                    curveTo(54.74f, 54.94f, 55.54f, 54.47f, 56.34f, 53.99f)
                    curveTo(56.62f, 53.83f, 56.78f, 53.52f, 56.78f, 53.2f)
                    // This curve and the matching curve on the lower edge bend around (66.66,
                    // 53.2) at a distance of about 9.88 (from x 56.78 to 66.66 and from y 43.32 to
                    // 53.2), forming the round bulge the small dot sits in.
                    curveTo(56.78f, 47.74f, 61.2f, 43.32f, 66.66f, 43.32f)
                    curveTo(69.59f, 43.32f, 72.76f, 43.4f, 75.12f, 41.67f)
                    curveTo(86.89f, 33.05f, 93.89f, 25.71f, 92.27f, 22.89f)
                    curveTo(91.54f, 21.63f, 89.17f, 21.42f, 85.57f, 22.1f)
                    curveTo(84.92f, 22.23f, 84.26f, 21.94f, 83.93f, 21.37f)
                    curveTo(83.41f, 20.47f, 83.94f, 19.33f, 84.96f, 19.18f)
                    curveTo(92.04f, 18.14f, 97.05f, 19.01f, 98.81f, 22.07f)
                    curveTo(102.1f, 27.8f, 93.04f, 39.63f, 77.27f, 51.66f)
                    curveTo(76.79f, 52.02f, 76.55f, 52.6f, 76.55f, 53.2f)
                    curveTo(76.55f, 58.66f, 72.12f, 63.08f, 66.66f, 63.08f)
                    curveTo(66.39f, 63.08f, 66.12f, 63.07f, 65.85f, 63.05f)
                    curveTo(63.42f, 62.85f, 60.83f, 62.75f, 58.72f, 63.98f)
                    curveTo(32.14f, 79.4f, 7.0f, 85.65f, 2.57f, 77.93f)
                    curveTo(0.75f, 74.76f, 2.7f, 69.74f, 7.47f, 63.84f)
                    close()
                }

                // Small circle on the swoosh
                path(fill = SolidColor(Color(0xFF87AB49))) {
                    // Uses the same two-half-arc construction as the disc, with centre (66.66,
                    // 53.2), radius 4.94 and start point (61.72, 53.2); it shares the centre of
                    // the swoosh bulge at half its radius.
                    moveTo(66.66f, 53.2f)
                    moveToRelative(-4.94f, 0f)
                    arcToRelative(4.94f, 4.94f, 0f, isMoreThanHalf = true, isPositiveArc = true, 9.88f, 0f)
                    arcToRelative(4.94f, 4.94f, 0f, isMoreThanHalf = true, isPositiveArc = true, -9.88f, 0f)
                }

                // Highlight 1
                path(
                    fill = SolidColor(Color(0xFFEAEBEF)),
                    fillAlpha = 0.32f,
                    strokeAlpha = 0.32f
                ) {
                    // Filled at 0.32 alpha so the disc shows through; four curves trace the loop
                    // and end back at the start point.
                    moveTo(31.47f, 36.68f)
                    curveTo(29.07f, 42.6f, 29.83f, 48.84f, 26.89f, 47.65f)
                    curveTo(23.95f, 46.46f, 23.51f, 40.7f, 25.9f, 34.78f)
                    curveTo(28.3f, 28.86f, 32.63f, 25.02f, 35.57f, 26.21f)
                    curveTo(38.51f, 27.41f, 33.87f, 30.76f, 31.47f, 36.68f)
                    close()
                }

                // Highlight 2
                path(
                    fill = SolidColor(Color(0xFFEAEBEF)),
                    fillAlpha = 0.32f,
                    strokeAlpha = 0.32f
                ) {
                    // A small oval near (27.2, 53.8), traced by four curves that pass its extremes
                    // and end back at the start point.
                    moveTo(29.62f, 53.53f)
                    curveTo(29.84f, 55.48f, 28.93f, 57.18f, 27.61f, 57.32f)
                    curveTo(26.28f, 57.47f, 25.03f, 56.01f, 24.82f, 54.06f)
                    curveTo(24.6f, 52.11f, 25.5f, 50.41f, 26.83f, 50.26f)
                    curveTo(28.16f, 50.12f, 29.41f, 51.58f, 29.62f, 53.53f)
                    close()
                }

                // Faint shadow
                path(
                    fill = SolidColor(Color(0xFF000000)),
                    fillAlpha = 0.1f,
                    strokeAlpha = 0.1f
                ) {
                    // Black at 0.1 alpha slightly darkens the lower part of the disc under the
                    // swoosh, between x 38.6 and 80.2.
                    moveTo(39.93f, 79.67f)
                    curveTo(38.58f, 78.89f, 39.22f, 77.58f, 42.51f, 76.49f)
                    curveTo(49.44f, 74.97f, 48.27f, 78.04f, 58.25f, 76.86f)
                    curveTo(68.22f, 75.68f, 73.48f, 71.57f, 76.13f, 68.86f)
                    curveTo(78.25f, 66.7f, 80.21f, 63.77f, 80.12f, 64.8f)
                    curveTo(79.67f, 67.0f, 76.02f, 72.79f, 65.07f, 78.38f)
                    curveTo(51.37f, 85.37f, 42.0f, 80.87f, 39.93f, 79.67f)
                    close()
                }

                // Upper arc
                path(
                    fill = SolidColor(Color(0xFFD7DEED)),
                    fillAlpha = 1.00f
                ) {
                    // An outer curve runs from (84.68, 24.62) round to (13.5, 67.64), a rounded
                    // end joins it to an inner curve that runs back, and a second rounded end
                    // closes it, leaving a strip about 5 units wide along the upper-left rim of
                    // the disc.
                    moveTo(83.97f, 28.44f)
                    curveTo(85.26f, 27.58f, 85.61f, 25.84f, 84.68f, 24.62f)
                    curveTo(78.73f, 16.83f, 70.22f, 11.35f, 60.6f, 9.19f)
                    curveTo(50.06f, 6.82f, 39.03f, 8.62f, 29.79f, 14.2f)
                    curveTo(20.55f, 19.78f, 13.83f, 28.72f, 11.03f, 39.15f)
                    curveTo(8.47f, 48.67f, 9.37f, 58.76f, 13.5f, 67.64f)
                    curveTo(14.15f, 69.04f, 15.86f, 69.53f, 17.21f, 68.79f)
                    curveTo(18.56f, 68.05f, 19.04f, 66.35f, 18.41f, 64.95f)
                    curveTo(14.96f, 57.33f, 14.24f, 48.73f, 16.42f, 40.6f)
                    curveTo(18.85f, 31.56f, 24.67f, 23.82f, 32.68f, 18.98f)
                    curveTo(40.68f, 14.14f, 50.25f, 12.58f, 59.37f, 14.63f)
                    curveTo(67.59f, 16.48f, 74.87f, 21.12f, 80.01f, 27.71f)
                    curveTo(80.96f, 28.93f, 82.69f, 29.29f, 83.97f, 28.44f)
                    close()
                }

                // Lower arc
                path(
                    fill = SolidColor(Color(0xFFD7DEED)),
                    fillAlpha = 1.00f
                ) {
                    // Mirrors the upper band on the lower right, with an outer curve from (28.13,
                    // 84.74) to (93.24, 48.6), an inner curve back from (87.67, 49.16), and
                    // rounded ends joining them.
                    moveTo(27.57f, 80.9f)
                    curveTo(26.63f, 82.12f, 26.85f, 83.89f, 28.13f, 84.74f)
                    curveTo(34.12f, 88.76f, 41.06f, 91.17f, 48.28f, 91.71f)
                    curveTo(56.43f, 92.33f, 64.58f, 90.54f, 71.73f, 86.57f)
                    curveTo(78.88f, 82.61f, 84.71f, 76.63f, 88.5f, 69.39f)
                    curveTo(91.85f, 62.97f, 93.48f, 55.81f, 93.24f, 48.6f)
                    curveTo(93.18f, 47.06f, 91.81f, 45.94f, 90.27f, 46.1f)
                    curveTo(88.74f, 46.25f, 87.63f, 47.62f, 87.67f, 49.16f)
                    curveTo(87.81f, 55.28f, 86.4f, 61.35f, 83.55f, 66.8f)
                    curveTo(80.26f, 73.08f, 75.21f, 78.25f, 69.02f, 81.69f)
                    curveTo(62.83f, 85.13f, 55.76f, 86.68f, 48.7f, 86.14f)
                    curveTo(42.57f, 85.68f, 36.67f, 83.67f, 31.55f, 80.31f)
                    curveTo(30.26f, 79.47f, 28.51f, 79.68f, 27.57f, 80.9f)
                    close()
                }
            }.build()
            
            // Non-null here because it was assigned just above.
            return cachedVector!!
        }
}
