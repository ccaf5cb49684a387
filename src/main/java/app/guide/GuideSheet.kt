package app.guide

import androidx.compose.runtime.Composable
import app.R
import app.helpers.CommonUtils.Companion.CustomBottomSheet

/**
 * The step-by-step config guide in a bottom sheet, shown while [show] is set; its close button and
 * dismissing the sheet both end in [onGuideSheetDismiss].
 */
@Composable
fun GuideSheet(show: Boolean, onGuideSheetDismiss: () -> Unit) {
    if (!show) return
    CustomBottomSheet(onGuideSheetDismiss, R.color.message_box_background) { close ->
        ConfigGuideContent(onClose = close)
    }
}
