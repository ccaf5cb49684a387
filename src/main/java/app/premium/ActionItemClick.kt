package app.premium

import app.components.ActionItem

/** Branch 2 of [DispatchLambda], moved into a class of its own: runs the item's click action, if any. */
class ActionItemClick(@JvmField val target: Any?) : () -> Any? {

    override fun invoke(): Any? {
        (target as ActionItem?)?.onClick?.invoke()
        return Unit
    }
}
