package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.compose.util.PremiumBenefitsModalBottomSheet
import app.premium.PremiumBenefitsFragment

@Composable
fun PremiumBenefitsDialog(
    showDialog: Boolean,
    onButtonClick: () -> Unit,
    onClose: () -> Unit,
    isDarkTheme: Boolean
) {
    when (isDarkTheme) {
        false -> {

            PremiumBenefitsModalBottomSheet(showDialog, onButtonClick, onClose, isDarkTheme)
        }

        else -> {

            if (showDialog) {
                // The cast throws unless the composition is hosted by a FragmentActivity.
                val activity = LocalContext.current as FragmentActivity
                val fm = activity.supportFragmentManager
                // The tag check keeps recompositions, while showDialog stays true, from
                // showing a second sheet. This branch never dismisses a shown fragment when
                // showDialog turns false.
                if (fm.findFragmentByTag("PremiumBenefitsSheet") == null) {
                    PremiumBenefitsFragment(onButtonClick, onClose, isDarkTheme)
                        .show(fm, "PremiumBenefitsSheet")
                }
            }
        }
    }
}
