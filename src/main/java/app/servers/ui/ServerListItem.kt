/*
 * Renders one entry of a lazy server list in one of two modes, fixed by the public constructors: a
 * server row drawn only while a shared visibility flag is true, or a category section. The private
 * constructor stores the mode code and keeps stateOrAction untyped, so each branch casts it back
 * to the MutableState or the action that its constructor supplied. For both modes, itemList, not
 * items, decides which index counts as last.
 */
package app.servers.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.servers.category.RenderSection
import app.uikit.loader.AppTypography
import kotlinx.collections.immutable.ImmutableList
import com.brivofen.R
import ui.inputcontrols.CustomServers
import ui.inputcontrols.ServerEndIconState
import ui.inputcontrols.TestIdPack

internal class ServerListItem private constructor(
    // 0: category sections, 1: server rows shown while the state is true
    private val mode: Int,
    private val items: List<*>,
    private val selectable: Boolean,
    private val onFavouriteClick: (ServerItem) -> Unit,
    private val onServerClick: (ServerItem) -> Unit,
    private val stateOrAction: Any,
    private val itemList: List<*>,
) : @Composable (LazyItemScope, Int) -> Unit {

    /**
     * Mode 1: items are ServerItem rows, and stateOrAction is the flag that shows or hides every
     * row.
     */
    constructor(
        items: List<ServerItem>,
        stateOrAction: MutableState<Boolean>,
        itemList: List<ServerItem>,
        selectable: Boolean,
        onFavouriteClick: (ServerItem) -> Unit,
        onServerClick: (ServerItem) -> Unit,
    ) : this(1, items, selectable, onFavouriteClick, onServerClick, stateOrAction, itemList)

    /**
     * Mode 0: items are ServerCategoryPack sections, and stateOrAction is the action passed to the
     * click handler. Here itemList only marks the last section.
     */
    constructor(
        items: List<ServerCategoryPack>,
        selectable: Boolean,
        stateOrAction: () -> Unit,
        onFavouriteClick: (ServerItem) -> Unit,
        itemList: ImmutableList<*>,
        onServerClick: (ServerItem) -> Unit,
    ) : this(0, items, selectable, onFavouriteClick, onServerClick, stateOrAction, itemList)

    /**
     * This item as a lazy list's item content. The Compose compiler gives a class of a composable
     * function type no erased invoke bridge, so the list calls the class's own invoke through this.
     */
    val itemContent: @Composable LazyItemScope.(Int) -> Unit
        get() = { index -> this@ServerListItem.invoke(this, index) }

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        when (mode) {
            1 -> {
                val item = items[index] as ServerItem
                // Reading the flag during composition recomposes the row when it flips. While the
                // flag is false, the row emits nothing, divider included.
                val visible = (stateOrAction as MutableState<Boolean>).value
                if (visible) {
                    // The first and last flags come from itemList. With three entries, index 0
                    // passes (true, false), index 1 passes (false, false) and index 2 passes
                    // (false, true).
                    val shape = cornerShapeFor(index == 0, index == itemList.lastIndex)
                    val testIds = TestIdPack(
                        flagId = "id_hotspot_server_bottom_flag",
                        titleId = "id_hotspot_server_bottom_title",
                    )
                    // Only selectable rows get the heart icon, orange for favourites and
                    // divider-coloured otherwise. Its click lambda is remembered per callback and
                    // item, so it stays the same object across recompositions.
                    val endIcon = if (selectable) {
                        val color =
                            if (item.isFavourite) R.color.orange else R.color.divider
                        ServerEndIconState(
                            testId = "id_hotspot_server_bottom_favourite",
                            resource = R.drawable.heart,
                            colorRes = color,
                            onClick = remember(onFavouriteClick, item) {
                                { onFavouriteClick(item) }
                            },
                        )
                    } else {
                        null
                    }
                    // The item's loadRes is passed as the badge count, and hasAds sets the
                    // trailing flag.
                    val loadResId = item.loadRes
                    val flagResName = item.flagResName
                    val style = AppTypography.smallHeadlineMediumTextStyle
                    CustomServers(
                        testIds = testIds,
                        text = item.text,
                        shape = shape,
                        endIcon = endIcon,
                        badgeCount = loadResId,
                        flagResName = flagResName,
                        isTrailing = item.hasAds,
                        onClick = remember(item) {
                            { onServerClick(item) }
                        },
                        textStyle = style,
                    )
                    // Each visible server row draws its own divider below it.
                    HorizontalDivider(Modifier.fillMaxWidth(), color = colorResource(R.color.divider))
                }
            }

            else -> {
                // This cast relies on the mode-0 constructor having supplied ServerCategoryPack.
                val item = items[index] as ServerCategoryPack
                val sectionModifier = Modifier.fillMaxWidth().background(colorResource(R.color.main))
                // The handler is rebuilt only when selectable or the action changes. It receives
                // both the server click and the mode-0 action.
                val onClick = remember(selectable, stateOrAction) {
                    ConditionalClickHandler(selectable, onServerClick, stateOrAction as () -> Unit)
                }
                val onFavourite = remember(onFavouriteClick) {
                    { server: ServerItem -> onFavouriteClick(server) }
                }
                RenderSection(sectionModifier, item, selectable, onClick, onFavourite)
                // Only the last section gets a closing divider. With five entries in itemList,
                // only index 4 draws it.
                if (index == itemList.lastIndex) {
                    HorizontalDivider(Modifier.fillMaxWidth(), color = colorResource(R.color.divider))
                }
            }
        }
    }
}
