package app.compose.util

import androidx.compose.runtime.Composable
import app.premium.PremiumBenefitsContent
import app.helpers.CommonUtils.Companion.CustomBottomSheet

@Composable
fun PremiumBenefitsModalBottomSheet(isVisible: Boolean, onButtonClick: () -> Unit, onClose: () -> Unit, showClose: Boolean) {
    // When it is not visible, the sheet is left out of composition entirely rather than
    // hidden.
    if (isVisible) CustomBottomSheet(onClose, 2131100648) { PremiumBenefitsContent(onButtonClick, onClose, showClose) }
}
