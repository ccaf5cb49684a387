package ui.inputcontrols

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.brivofen.uikit.R

/**
 * Kotlin entry to the icon control, whose body is the compiled form in [CustomIcon.IconContent]:
 * the icon painted in [tintRes]. Called with no change flags, so the control compares its
 * arguments itself; default bit 0x8 lets a missing [tintRes] take the control's own default.
 */
@Composable
fun IconContent(
    modifier: Modifier = Modifier,
    iconRes: Int,
    tintRes: Int? = null
) {
    CustomIcon.IconContent(
        modifier,
        iconRes,
        true,
        tintRes ?: 0,
        R.color.text_color_in_bright_app,
        currentComposer,
        0,
        if (tintRes == null) 0x8 else 0
    )
}
