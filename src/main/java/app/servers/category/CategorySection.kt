/*
 * Draws a collapsible "all servers" section: a tappable header row with an icon, a title, an
 * optional premium badge and an arrow, and below it an animated list of server rows built from
 * serverCategoryPack. One remembered boolean holds the expanded state. A header tap flips it, and
 * that flag drives both the arrow rotation and the list's AnimatedVisibility. showFavourite
 * switches two things together: when false, the premium badge shows and rows get no end icon; when
 * true, each row gets a star tinted by isFavourite that reports taps through onFavouriteClick.
 * Taps on a row go to onClick with that row's ServerItem.
 */
package app.servers.category

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.helpers.setSemanticsTag
import app.premium.PremiumBenefitsBadge
import app.servers.ui.ServerCategoryPack
import app.servers.ui.ServerItem
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import com.brivofen.R
import ui.inputcontrols.CustomServers
import ui.inputcontrols.ServerEndIconState
import ui.inputcontrols.TestIdPack

/**
 * Stateless toward its caller: taps are reported only through the two callbacks, and nothing here
 * changes serverCategoryPack or the favourite flags, so the caller must supply an updated pack for
 * the star tints to change.
 */
@Composable
fun RenderSection(
    modifier: Modifier,
    serverCategoryPack: ServerCategoryPack,
    showFavourite: Boolean,
    onClick: (ServerItem) -> Unit,
    onFavouriteClick: (ServerItem) -> Unit
) {
    // Starts as false, so the section is collapsed on first composition; remember keeps the flag
    // across recompositions but not once the composable leaves composition.
    val state = remember {
        mutableStateOf(false)
    }
    // Rotation of the arrow icon, depending on whether the section is expanded
    val rotation = animateFloatAsState(
        targetValue = if (state.value) -90F else 90F, label = ""
    )
    // animateContentSize lets the column's height grow and shrink smoothly as the server list
    // appears or disappears.
    Column(
        modifier = modifier.animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The lambda only flips the shared state object, so re-creating it when the keys change
        // leaves the toggle behaviour the same.
        val onClickAction: () -> Unit = remember(showFavourite, onClick) {
            // Expands or collapses the section
            { state.value = !state.value }
        }
        // clickable comes before padding in the modifier chain, so the padded area around the
        // header content also responds to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClickAction)
                .padding(
                    vertical = Dimens.paddingVertical,
                    horizontal = Dimens.paddingHorizontal
                )
                .animateContentSize()
                .setSemanticsTag(
                    "id_hotspot_view_categories_section"
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,

            ) {
            Icon(
                modifier = Modifier
                    .size(Dimens.iconSize)
                    .setSemanticsTag("id_hotspot_view_categories_img"),
                painter = painterResource(
                    id = R.drawable.ic_servers_all_servers
                ),
                contentDescription = null,
                tint = colorResource(id = R.color.white)
            )

            // Items inside are spaced by Dimens.spacing, and the Spacer below adds
            // Dimens.spacerWidth on top of that before the badge.
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier
                        .setSemanticsTag("id_hotspot_view_categories_title")
                        .padding(start = Dimens.titleStart),
                    text = stringResource(
                        id = R.string.all_servers
                    ),
                    color = colorResource(id = R.color.white),
                    overflow = TextOverflow.Ellipsis,
                    style = AppTypography.smallHeadlineMediumTextStyle
                )
                // The premium badge appears only when favourites are hidden, the same condition
                // under which rows have no star.
                if (!showFavourite) {
                    Spacer(modifier = Modifier.width(Dimens.spacerWidth))
                    PremiumBenefitsBadge(
                        text = stringResource(id = R.string.premium_label)
                    )
                }
            }
            // weight(1F) takes all leftover width in the header row, which pushes the arrow icon
            // to the far edge.
            Spacer(modifier = Modifier.weight(1F))

            // Turns with the animated rotation value: 90 degrees while collapsed and -90 while
            // expanded, so each toggle swings the arrow through 180 degrees.
            Icon(
                modifier = Modifier
                    .rotate(rotation.value),
                painter = painterResource(id = R.drawable.ic_arrow_drop_down),
                contentDescription = null,
                tint = colorResource(id = R.color.grey1)
            )
        }
        // Entering takes 400 ms, unrolling from the top while fading in from 0.3 alpha. Exiting
        // takes 100 ms, so collapsing is about four times faster than expanding.
        AnimatedVisibility(
            visible = state.value,
            enter = expandVertically(
                animationSpec = tween(
                    400
                ),
                expandFrom = Alignment.Top
            ).plus(
                fadeIn(
                    animationSpec = tween(
                        400
                    ),
                    initialAlpha = 0.3F
                )
            ),
            exit = shrinkVertically(
                animationSpec = tween(
                    100
                ),
                shrinkTowards = Alignment.Top
            ).plus(
                fadeOut(
                    animationSpec = tween(
                        100
                    )
                )
            )
        ) {
            // Its own 200 ms size animation smooths changes in the number of rows while the
            // section is open.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .animateContentSize(
                        animationSpec = tween(200)
                    )
            ) {
                // The divider is drawn only before the first item, to separate the list from the
                // header; an empty servers list shows no divider and no rows.
                serverCategoryPack.servers.forEachIndexed { index, serverConfigInfo ->
                    if (index == 0) {
                        HorizontalDivider(
                            modifier = Modifier
                                .fillMaxWidth(),
                            color = colorResource(id = R.color.grey2)
                        )
                    }
                    // Every row shares the same two test tags, so test lookups get one match per
                    // server and not a unique id.
                    CustomServers(
                        modifier = Modifier.fillMaxWidth(),
                        testIds = TestIdPack(
                            "id_hotspot_view_categories_server_flag",
                            "id_hotspot_view_categories_server_title"
                        ),
                        text = serverConfigInfo.text,
                        endIcon = if (showFavourite) {
                            // The star click lambda is remembered per row, keyed on the callback
                            // and the item, so a changed item gets a fresh lambda that captures
                            // it.
                            ServerEndIconState(
                                testId = "id_hotspot_view_categories_server_favourite",
                                resource = R.drawable.ic_star,
                                colorRes = if (serverConfigInfo.isFavourite) {
                                    // A favourite star uses the dark blue tint, while a
                                    // non-favourite uses the same grey as the divider.
                                    R.color.bluedark
                                } else {
                                    R.color.grey2
                                },
                                onClick = remember(onFavouriteClick, serverConfigInfo) {
                                    { onFavouriteClick(serverConfigInfo) }
                                }
                            )
                        } else {
                            // With favourites hidden, the row gets no end icon at all, not a
                            // disabled star.
                            null
                        },
                        badgeCount = serverConfigInfo.loadRes,
                        onClick = remember(onClick, serverConfigInfo) {
                            { onClick(serverConfigInfo) }
                        },
                        flagResName = serverConfigInfo.flagResName,
                        isTrailing = serverConfigInfo.hasAds,
                        textStyle = AppTypography.smallHeadlineMediumTextStyle
                    )
                }
            }
        }

    }
}
