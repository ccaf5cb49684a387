/*
 * Renders a list of servers as a column with rounded corners, with one CustomServers row for each
 * item in list order. Each row takes its text, flag, badge count and trailing flag from the item.
 * The favourite icon appears only when showFavouriteToggle is true, and its colour follows
 * isFavourite. Taps on a row or its icon pass that item to the matching callback. A divider
 * follows the last row.
 */
package app.servers.ui

import kotlinx.collections.immutable.ImmutableList
import app.uikit.loader.Dimens
import app.uikit.loader.AppTypography
import com.brivofen.R
import ui.inputcontrols.ServerEndIconState
import ui.inputcontrols.TestIdPack
import ui.inputcontrols.CustomServers
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.fillMaxWidth

/**
 * Server list column that displays a list of server items.
 *
 * @param servers list of server items to render
 * @param showFavouriteToggle whether the favourite toggle icon is shown
 * @param onFavouriteClick invoked with the tapped [ServerItem] for the favourite button
 * @param onServerClick invoked with the tapped [ServerItem] for the server row
 */
class ServerListColumn(
    private val servers: ImmutableList<ServerItem>,
    private val showFavouriteToggle: Boolean,
    private val onFavouriteClick: (ServerItem) -> Unit,
    private val onServerClick: (ServerItem) -> Unit,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // The clip rounds the corners of the whole column, not of each row.
        Column(modifier = Modifier.clip(RoundedCornerShape(Dimens.cornerRadius))) {
            // The index is used only to find the last row. The row click lambda is remembered with
            // s as its key, so a changed item gets a new lambda.
            servers.forEachIndexed { index, s: ServerItem ->
                CustomServers(
                    testIds = TestIdPack(
                        flagId = "id_hotspot_server_top_flag",
                        titleId = "id_hotspot_server_top_title",
                    ),
                    text = s.text,
                    endIcon = if (showFavouriteToggle) {
                        // The icon is tinted accentColor when s.isFavourite is true and stroke
                        // otherwise. Its click lambda is remembered with both the handler and the
                        // item as keys, so it is rebuilt when either one changes.
                        ServerEndIconState(
                            testId = "id_hotspot_server_top_favourite",
                            resource = R.drawable.ic_favourite,
                            colorRes = if (s.isFavourite) {
                                R.color.accentColor
                            } else {
                                R.color.stroke
                            },
                            onClick = remember(onFavouriteClick, s) { { onFavouriteClick(s) } },
                        )
                    } else {
                        // A null endIcon means the row is drawn without a favourite icon.
                        null
                    },
                    badgeCount = s.loadRes,
                    flagResName = s.flagResName,
                    isTrailing = s.hasAds,
                    onClick = remember(s) { { onServerClick(s) } },
                    textStyle = AppTypography.smallTitleRegularTextStyle,
                )
                // The divider is drawn only once, after the final row. With an empty list the loop
                // never runs, so there are no rows and no divider.
                if (index == servers.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.stroke),
                    )
                }
            }
        }
    }
}
