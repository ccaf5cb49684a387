package app.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.R
import app.helpers.setSemanticsTag
import app.home.ConnectionState
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

/**
 * Status label that communicates the VPN connectivity state.
 *
 * Displays a leading status icon (when available), followed by a localized status text.
 * Colors and content are derived from the provided [ConnectionState].
 *
 * @param modifier Modifier applied to the root [Row].
 * @param connectionState Current VPN connection state used to resolve UI content.
 * @param isAlignCenter If `true`, the label is horizontally centered; otherwise, it is start-aligned.
 */
@Composable
internal fun ConnectionStatus(
    modifier: Modifier,
    connectionState: ConnectionState,
    isAlignCenter: Boolean
) {
    // This is keyed on connectionState, so the text, color and icon are recomputed only when the
    // state changes. Every state other than Connected and Connecting shows as not protected.
    val (content, colorRes, icon) = remember(connectionState) {
        when (connectionState) {
            ConnectionState.Connected -> Triple(R.string.critical_protected, R.color.colorSecondaryGreenDark, R.drawable.ic_secured_24)
            // Connecting has no icon, so only the spacer and the text are drawn.
            ConnectionState.Connecting -> Triple(R.string.title_connecting,R.color.colorPrimary, null)
            else -> Triple(R.string.title_not_protected, R.color.colorRedFF3, R.drawable.unprotected_graphic_row)
        }
    }
    // This alignment only moves the children when the modifier makes the Row wider than its
    // content.
    val verticalLayout = remember(isAlignCenter){
        if (isAlignCenter) Alignment.CenterHorizontally else Alignment.Start
    }
    Row(
        modifier = modifier.setSemanticsTag("id_home_view_label_status"),
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, verticalLayout),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The icon takes the state color, while the text below is always white.
        if (icon != null) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .setSemanticsTag("id_home_not_protected_img")
                    .size(Dimens.iconSize),
                tint = colorResource(colorRes)
            )
        }

        // spacedBy also puts itemSpacing on each side of this spacer. The icon-to-text gap is
        // therefore itemSpacing + spacerWidth + itemSpacing. Without an icon, the text is still
        // indented by spacerWidth + itemSpacing.
        Spacer(Modifier.width(Dimens.spacerWidth))
        // Long localized status strings wrap to at most two lines instead of growing the row.
        Text(
            text = androidx.compose.ui.res.stringResource(content),
            modifier = Modifier.setSemanticsTag("id_home_not_protected_text"),
            color = colorResource(R.color.colorWhite),
            maxLines = 2,
            style = AppTypography.mediumTitleMediumTextStyle
        )

    }
}
