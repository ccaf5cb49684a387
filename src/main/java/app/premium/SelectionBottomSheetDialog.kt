/*
 * Shows a list of sheet items in a Material bottom sheet whose content is drawn with Compose, and
 * reports closing to the caller through onClose at most once per created dialog. onCreateDialog
 * clears the closeNotified flag, onCancel and onDismiss both go through notifyClose, onStart
 * forces the sheet fully expanded, and the window and root view are made transparent.
 */
package app.premium

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.collections.immutable.ImmutableList
import ui.inputcontrols.ListBoxSheetItem

class SelectionBottomSheetDialog(
    val items: ImmutableList<ListBoxSheetItem>,
    val onClose: () -> Unit,
    val onSelect: (ListBoxSheetItem) -> Unit,
) : BottomSheetDialogFragment() {

    /**
     * Set by the first notifyClose call; because cancelling also dismisses, this stops onClose
     * from running twice for one close.
     */
    private var closeNotified = false

    override fun getTheme(): Int = 2131951907

    private fun notifyClose() {
        if (closeNotified) return
        closeNotified = true
        onClose()
    }

    /**
     * Cancelling a dialog also dismisses it, so onClose runs only once, from whichever of onCancel
     * and onDismiss comes first.
     */
    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        notifyClose()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Cleared for each newly created dialog, so a fragment that builds another dialog after an
        // earlier close can report closing again.
        closeNotified = false

        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            @Suppress("UNCHECKED_CAST")
            setContent(ComposeLambda(this@SelectionBottomSheetDialog, 0) as @Composable () -> Unit)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        notifyClose()
    }

    override fun onStart() {
        super.onStart()

        // Runs once the dialog exists; finds the sheet view by its resource id and, if it is
        // present, expands its behavior so the list opens at full height rather than collapsed.
        dialog
            ?.findViewById<View?>(2131362037)
            ?.let { bottomSheet ->
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        view.setBackgroundColor(android.graphics.Color.TRANSPARENT)
    }
}
