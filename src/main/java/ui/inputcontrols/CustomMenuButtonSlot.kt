/*
 * Draws one icon whose drawable and tint resource ids come from a CustomMenuButtonIcon. content is
 * a BoxScope extension, so it matches the icon slots of CustomMenuButtonBasic.menuButton.
 */
package ui.inputcontrols

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

class CustomMenuButtonSlot(
    private val kind: Int,
    private val icons: CustomMenuButtonIcon
) {
    @Composable
    fun BoxScope.content() {
        // Resource ids are remembered, keyed on themselves
        val iconRes = remember(icons.value) { icons.value }
        val colorRes = remember(icons.colorRes) { icons.colorRes }
        // A null contentDescription marks the icon as decorative for accessibility services.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = colorResource(colorRes)
        )
    }
}
