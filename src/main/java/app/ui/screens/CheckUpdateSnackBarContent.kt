/*
 * Draws a fixed-height update banner with a centered title, a tappable download row below it, and
 * a close icon pinned to the right edge. Each click goes straight to a callback from the caller,
 * and nothing here keeps state.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.R
import app.helpers.setSemanticsTag
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

/**
 * The AnimatedVisibilityScope receiver means this can only be called inside an AnimatedVisibility
 * content block, as the snack bar wrapper does.
 */
@Composable
fun AnimatedVisibilityScope.CheckUpdateSnackBarContent(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit,
    onDownloadClick: () -> Unit,
) {
    // The caller's modifier is applied first, and full width, height and background are added
    // after it. The clickable has enabled set to false, so its empty onClick never runs.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(Dimens.snackBarHeight)
            .background(colorResource(R.color.snach_update_content_background))
            .clickable(enabled = false, onClick = {})
    ) {
        // Title and download row are stacked and centered together in the Box, separated by
        // Dimens.columnSpacing.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(Dimens.columnSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.update_is_available),
                color = colorResource(R.color.text_snack_title_color),
                style = AppTypography.smallHeadlineBoldTextStyle
            )

            // The clickable covers the whole Row, so tapping the image or the text fires
            // onDownloadClick. The semantics tag gives the row a fixed id that can be used to find
            // it.
            Row(
                modifier =
                    Modifier
                        .clickable(onClick = onDownloadClick)
                        .setSemanticsTag("id_button_download_the_app"),
                horizontalArrangement = Arrangement.spacedBy(Dimens.rowSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null contentDescription leaves the image unannounced; the text next to it
                // carries the meaning.
                Image(
                    painter = painterResource(R.drawable.ic_search_item_default),
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.iconSize)
                )
                Text(
                    text = stringResource(R.string.welcome_to_google_play),
                    color = colorResource(R.color.icon_bg_item_default),
                    style = AppTypography.smallTitleSemiBoldTextStyle
                )
            }
        }
        // Declared after the Column, so it draws on top wherever they overlap. Padding comes
        // before size and clickable, so the tap area is only the icon-sized box and excludes the
        // end padding.
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .padding(end = Dimens.endPadding)
                .size(Dimens.iconSize)
                .clickable(onClick = onCloseClick)
                .align(Alignment.CenterEnd),
            tint = colorResource(R.color.snach_update_content_icon_close),
        )
    }
}
