/*
 * Renders one server row inside an animated-visibility scope as a CustomServers entry, configured
 * from the ServerItem and its position in items, optionally followed by a divider. Position
 * decides the corner rounding: the first item rounds its top, the last rounds its bottom, and a
 * single-item list rounds both. An item with id 0 shows the land_rotate string instead of its own
 * text. The favourite icon appears only when showFavorites is true.
 */
package app.servers.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.uikit.loader.AppTypography
import com.brivofen.R
import ui.inputcontrols.CustomServers
import ui.inputcontrols.ServerEndIconState
import ui.inputcontrols.TestIdPack

internal class ServerRowContent(
  private val index: Int,
  private val items: List<ServerItem>,
  private val item: ServerItem,
  private val showFavorites: Boolean,
  private val onFavoriteClick: (ServerItem) -> Unit,
  private val onItemClick: (ServerItem) -> Unit,
) {
  @Composable
  operator fun AnimatedVisibilityScope.invoke() {
    Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // Both the favourite and the row click pass this item to the supplied callbacks; badgeCount
      // comes from loadRes and isTrailing from hasAds.
      CustomServers(
        shape =
          cornerShapeFor(roundTop = index == 0, roundBottom = index == items.lastIndex),
        testIds =
          TestIdPack(
            flagId = "id_hotspot_server_top_flag",
            titleId = "id_hotspot_server_top_title",
          ),
        text = if (item.id == 0) stringResource(id = R.string.land_rotate) else item.text,
        textStyle = AppTypography.smallHeadlineMediumTextStyle,
        endIcon =
          if (showFavorites)
            ServerEndIconState(
              testId = "id_hotspot_server_top_favourite",
              resource = R.drawable.ic_favourite,
              colorRes = if (item.isFavourite) R.color.favourites_active else R.color.tpaas_border_grey,
              onClick = { onFavoriteClick(item) },
            )
          else null,
        badgeCount = item.loadRes,
        flagResName = item.flagResName,
        isTrailing = item.hasAds,
        onClick = { onItemClick(item) },
      )
      when {
        // With three items, only index 2 gets a divider, unless an earlier item has id 0, which
        // also gets one.
        item.id == 0 || index == items.lastIndex ->
          HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.tpaas_border_grey),
          )
      }
    }
  }
}
