package app.premium

import app.ui.drawing.ListScrollState
import kotlin.math.roundToInt

/** Case 16 of [DispatchingLambda], moved into a class of its own: the scroll-delta consumer of [ListScrollState]. */
class ListScrollDelta(val receiver: Any) : (Any?) -> Any? {

    // This moves the index by delta plus the carried fractional residual, clamped to
    // 0..maxValue, and keeps the rounding remainder for the next call. Example: index 3,
    // residual 0.2 and delta 1.5 give 4.7, so the index becomes 5, the residual -0.3, and the
    // call returns 1.5. With maxValue 4 it clamps to 4, so the index becomes 4, the residual
    // 0, and the call returns 1.
    override fun invoke(p1: Any?): Any? {
        val delta = p1 as Float
        val state = receiver as ListScrollState
        val attemptedPosition = state.getIndex() + delta + state.residual
        val clampedPosition = attemptedPosition.coerceIn(0f, state.maxValue.value.toFloat())
        // When clamping changed nothing, the whole delta counts as consumed. Otherwise only
        // the clamped distance is returned.
        val canFullyMove = attemptedPosition == clampedPosition
        val transitionValue = clampedPosition - state.getIndex()
        val roundedValue = transitionValue.roundToInt()
        state.indexState.value = state.getIndex() + roundedValue
        state.residual = transitionValue - roundedValue
        return if (canFullyMove) delta else transitionValue
    }
}
