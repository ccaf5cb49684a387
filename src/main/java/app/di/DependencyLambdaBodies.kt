package app.di

import androidx.compose.foundation.lazy.LazyListScope
import app.collections.Key
import app.collections.KeyValue
import app.drawer.GuideItem
import app.guide.GuideFooterContent
import app.guide.GuideItemsContent
import app.home.ConnectionEvent
import app.home.ViewState
import app.inject.instance.wrapString
import app.premium.IndexCallbackAdapter
import app.settings.ui.ScreenState

/**
 * The kinds of [DependencyLambda] that no module declaration runs, moved here unchanged: the map
 * entry and key conversions (2 to 5), the settings-state copies (7 to 14), the guide list (15) and
 * the home-state copies (17 to 28 and every other kind).
 */
class DependencyLambdaBodies(@JvmField val kind: Int) : (Any) -> Any? {

    override fun invoke(event: Any): Any? = when (kind) {

        // Turns a map entry with a Key key into a KeyValue of its id. The value is passed through
        // as-is and may be null.
        2 -> {
            val entry = event as Map.Entry<*, *>
            KeyValue((entry.key as Key).id, entry.value)
        }

        // Same as kind 2, except the key must be a String, and it is wrapped with wrapString().
        3 -> {
            val entry = event as Map.Entry<*, *>
            KeyValue((entry.key as String).wrapString(), entry.value)
        }

        4 -> {
            // Must be a Key. Only its id is returned.
            val k = event as Key
            k.id
        }

        5 -> {
            // Must be a String. The result is whatever wrapString() gives.
            val k = event as String
            k.wrapString()
        }

        7 -> {
            // Each ScreenState branch returns a modified copy and leaves the given state as it
            // was. This branch gives the same result as kind 8.
            val currentState = event as ScreenState
            currentState.copy(isSearchVisible = false)
        }

        8 -> {
            val currentState = event as ScreenState
            currentState.copy(isSearchVisible = false)
        }

        9 -> {
            val currentState = event as ScreenState
            currentState.copy(isInfoVisible = true)
        }

        10 -> {
            val currentState = event as ScreenState
            // Closes both selection sheets in one step, so neither can be left open.
            currentState.copy(
                isLocationSelectionSheetVisible = false,
                isProtocolSelectionSheetVisible = false
            )
        }

        11 -> {
            val currentState = event as ScreenState
            currentState.copy(isProtocolSelectionSheetVisible = true)
        }

        12 -> {
            val currentState = event as ScreenState
            currentState.copy(isInfoVisible = false)
        }

        13 -> {
            val currentState = event as ScreenState
            currentState.copy(isProtocolSelectionSheetVisible = false)
        }

        14 -> {
            val currentState = event as ScreenState
            currentState.copy(isSearchVisible = true)
        }

        15 -> {
            // Emits one lazy item per entry in GuideItem.groups, then one footer item. The footer
            // is always last, and when groups is empty only the footer is shown.
            val scope = event as LazyListScope
            val groups = GuideItem.groups
            with(scope) {
                items(
                    count = groups.size,
                    key = null,
                    contentType = IndexCallbackAdapter(groups, 1),
                    itemContent = GuideItemsContent(groups, 0)
                )
                item(content = GuideFooterContent)
            }
            Unit
        }

        17 -> {
            // Each ViewState branch returns a modified copy and leaves the given state as it was.
            val it = event as ViewState
            it.copy(logoutSheetVisibility = null)
        }

        18 -> {
            val it = event as ViewState
            // Resets the event to ConnectionEvent.Empty, so the same event is not handled twice
            // from this state.
            it.copy(connectionEvent = ConnectionEvent.Empty)
        }

        19 -> {
            val it = event as ViewState
            it.copy(isCitySheetVisible = true)
        }

        20 -> {
            val it = event as ViewState
            it.copy(isCitySheetVisible = false)
        }

        21 -> {
            val it = event as ViewState
            it.copy(isOnTv = false)
        }

        22 -> {
            val it = event as ViewState
            it.copy(isOnTv = true)
        }

        23 -> {
            val it = event as ViewState
            // Clears the timer end and the login flag together.
            it.copy(isEndOfTimer = null, isLoggedIn = false)
        }

        24 -> {
            val it = event as ViewState
            // Gives the same result as the else branch.
            it.copy(isDialogVisible = false)
        }

        25 -> {
            val it = event as ViewState
            it.copy(bannerStatus = true)
        }

        26 -> {
            val it = event as ViewState
            it.copy(isLoggedIn = true)
        }

        27 -> {
            val it = event as ViewState
            it.copy(isLoggedIn = false)
        }

        28 -> {
            val it = event as ViewState
            // Sets the available duration to zero. Other fields are kept.
            it.copy(connectionAvailableDuration = 0)
        }

        else -> {
            val it = event as ViewState
            it.copy(isDialogVisible = false)
        }
    }
}
