/*
 * Measures the children against the constraint set and reports the measured size, leaving
 * placement to a LayoutPlacer that runs later. The positions map is the hand-off: performMeasure
 * fills it during measuring and LayoutPlacer reads it when placing, so both must use the same
 * measurer and measurables.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.premium

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintMeasurePolicy(
    private val layoutState: MutableState<Boolean>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val dirtyState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // A new map on each measure pass, so entries from an earlier pass never reach placement.
        val positions = LinkedHashMap<Measurable, Placeable>()
        // State reads so that measuring re-runs when these states change
        layoutState.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            positions,
            // optimization level flags
            257,
        )

        // Read like layoutState, so a change to dirtyState also invalidates this measurement.
        dirtyState.value
        return layout(
            size.width,
            size.height,
            placementBlock = LayoutPlacer(measurer, measurables, positions),
        )
    }
}
