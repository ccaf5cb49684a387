/*
 * Acts as a single-argument function whose branch is picked by kind; payload must have the type
 * that branch casts to, or a ClassCastException follows. Kind 0 hands the payload measurer to a
 * semantics receiver, kind 1 describes a vertical scroll to the inspector, kind 2 reads a list
 * element, and any other kind sets a flag on the payload.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.premium

import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider
import app.ui.drawing.ListScrollState
import kotlinx.collections.immutable.ImmutableList

internal class ConfigurableLambda(
    private val payload: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.designInfoProvider = payload as Measurer2
                return Unit
            }
            1 -> {
                val receiver = p1 as InspectorInfo
                receiver.name = "scroll"
                receiver.properties["state"] = payload as ListScrollState
                receiver.properties["reverseScrolling"] = false
                receiver.properties["flingBehavior"] = null
                receiver.properties["isScrollable"] = true
                receiver.properties["isVertical"] = true
                return Unit
            }
            2 -> {
                // An index outside the list throws, while any element that is read becomes null
                // through the cast to Nothing.
                return (payload as ImmutableList<*>)[(p1 as Number).toInt()] as? Nothing
            }
            else -> {
                val holder = payload as Od.g
                Nd.b.a
                holder.k = true
                return Unit
            }
        }
    }
}
