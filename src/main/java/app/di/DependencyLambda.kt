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
import app.connection.ConnectionManager
import app.prefs.AppPreferences
import serverdb.ConnectionConfigQuery
import app.data.storage.StoreAccessor
import app.update.AppUpdateFeature
import app.home.ConnectionEvent
import app.home.ContextHolder
import app.home.HomeViewModel
import app.home.ViewState
import app.update.AppUpdateInteractor
import app.update2.AppUpdateRepository

/**
 * Shared single-argument handler; [kind] selects which behavior [invoke] runs.
 */
@OptIn(KoinInternalApi::class)
class DependencyLambda(@JvmField val kind: Int) : (Any) -> Any? {

    /**
     * Every branch casts event without a check, so passing a value of the wrong type for this kind
     * throws ClassCastException. Kinds 2 to 5 and 7 to 15 are in DependencyLambdaBodies and throw
     * here. Any kind outside 0 to 28 falls to the else branch, which treats event as ViewState.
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

        2, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15 ->
            throw IllegalArgumentException("DependencyLambda kind $kind is in DependencyLambdaBodies")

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
