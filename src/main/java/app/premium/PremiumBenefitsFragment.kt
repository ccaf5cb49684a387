package app.premium

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The premium benefits sheet as a fragment (the dark-theme form of app.util2.PremiumBenefitsDialog):
 * a bottom sheet dialog that draws [PremiumBenefitsContent]. Its close button, the get-premium button
 * and dismissing the dialog (swipe, back, outside tap) all close it; [onClose] runs once, and the
 * get-premium button then runs [onButtonClick].
 */
class PremiumBenefitsFragment(
    val onButtonClick: () -> Unit,
    val onClose: () -> Unit,
    val isDarkTheme: Boolean,
) : BottomSheetDialogFragment() {

    /** Set once [onClose] has run, so a dismissal after a button does not report it again. */
    private var closeReported = false

    private fun reportClose() {
        if (closeReported) return
        closeReported = true
        onClose()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                PremiumBenefitsContent(
                    onButtonClick = onButtonClick,
                    onClose = {
                        reportClose()
                        dismiss()
                    },
                    isHighlighted = isDarkTheme
                )
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        reportClose()
    }

    /**
     * The sheet is expanded once the dialog's views exist, so the whole list and its buttons show.
     */
    override fun onStart() {
        super.onStart()
        dialog
            ?.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { bottomSheet ->
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(android.graphics.Color.TRANSPARENT)
    }
}
