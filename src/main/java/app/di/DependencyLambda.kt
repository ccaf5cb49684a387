@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import app.util.sendWrapped
import androidx.compose.foundation.lazy.LazyListScope
import app.collections.Key
import app.collections.KeyValue
import app.connection.ConnectionManager
import app.prefs.AppPreferences
import serverdb.ConnectionConfigQuery
import app.data.storage.StoreAccessor
import app.drawer.GuideItem
import app.update.AppUpdateFeature
import app.guide.GuideFooterContent
import app.guide.GuideItemsContent
import app.home.ConnectionEvent
import app.home.ContextHolder
import app.home.HomeViewModel
import app.home.ViewState
import app.inject.instance.wrapString
import app.premium.IndexCallbackAdapter
import app.settings.ui.ScreenState
import app.update.AppUpdateInteractor
import app.update2.AppUpdateRepository

/**
 * Shared single-argument handler; [kind] selects which behavior [invoke] runs.
 */
@OptIn(KoinInternalApi::class)
class DependencyLambda(@JvmField val kind: Int) : (Any) -> Any? {

    /**
     * Every branch casts event without a check, so passing a value of the wrong type for this kind
     * throws ClassCastException. Any kind outside 0 to 28 falls to the else branch, which treats
     * event as ViewState.
     */
    override fun invoke(event: Any): Any? = when (kind) {

        // Registers one Singleton definition for AppPreferences under the root qualifier. The
        // definition is produced by DefinitionFactory(0).
        0 -> {
            val module = event as Module
            val definition = BeanDefinition(
                ScopeRegistry.rootScopeQualifier, AppPreferences::class, null, DefinitionFactory(0), Kind.Singleton
            )
            module.indexPrimaryType(SingleInstanceFactory(definition))
            Unit
        }

        // Registers five Factory definitions under the same root qualifier, each paired with
        // DefinitionFactory 1 through 5 in order. The last goes through
        // sendWrapped instead of module.indexPrimaryType.
        1 -> {
            val module = event as Module
            val rootQualifier = ScopeRegistry.rootScopeQualifier
            module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootQualifier, AppUpdateInteractor::class, null, DefinitionFactory(1), Kind.Factory)
                )
            )
            module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootQualifier, AppUpdateRepository::class, null, DefinitionFactory(2), Kind.Factory)
                )
            )
            module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootQualifier, StoreAccessor::class, null, DefinitionFactory(3), Kind.Factory)
                )
            )
            module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootQualifier, AppUpdateFeature::class, null, DefinitionFactory(4), Kind.Factory)
                )
            )
            sendWrapped(
                BeanDefinition(rootQualifier, ConnectionManager::class, null, DefinitionFactory(5), Kind.Factory),
                module
            )
            Unit
        }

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

        // HomeViewModel is registered as a Factory and ContextHolder as a Singleton, both under
        // the root qualifier.
        6 -> {
            val module = event as Module
            val rootQualifier = ScopeRegistry.rootScopeQualifier
            module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootQualifier, HomeViewModel::class, null, DefinitionFactory(6), Kind.Factory)
                )
            )
            module.indexPrimaryType(SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ContextHolder::class, null, DefinitionFactory(7), Kind.Singleton)
                )
            )
            Unit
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

        // Reads the single stored connection config row, or null when there is none.
        16 -> ConnectionConfigQuery().invoke(event)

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
