package app.premium

/** Branch 0 of [DispatchLambda], moved into a class of its own: runs the sheet's action, then dismisses it. */
class SheetActionThenDismiss(@JvmField val target: Any?) : () -> Any? {

    override fun invoke(): Any? {
        val sheet = target as IndexedAction
        sheet.onAction.invoke()
        // The action runs before the sheet is dismissed, the same order the sheet's own
        // button uses.
        sheet.dismiss()
        return Unit
    }
}
