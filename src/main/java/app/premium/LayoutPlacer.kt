/*
 * Places the children during the layout's placement step by handing the measurables and the
 * positions map to the measurer; it must run after performMeasure has filled that map for the same
 * measurables.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.premium

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class LayoutPlacer(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val positions: LinkedHashMap<Measurable, Placeable>,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val placementScope = p1 as Placeable.PlacementScope
        with(measurer) { placementScope.performLayout(measurables, positions) }
        return Unit
    }
}
