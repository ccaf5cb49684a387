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
import app.home.ContextHolder
import app.home.HomeViewModel
import app.update.AppUpdateInteractor
import app.update2.AppUpdateRepository

/**
 * Shared single-argument handler; [kind] selects which behavior [invoke] runs.
 */
@OptIn(KoinInternalApi::class)
class DependencyLambda(@JvmField val kind: Int) : (Any) -> Any? {

    /**
     * Every branch casts event without a check, so passing a value of the wrong type for this kind
     * throws ClassCastException. Kinds 0, 1, 6 and 16 are here; every other kind is in
     * DependencyLambdaBodies and throws here.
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

        // Reads the single stored connection config row, or null when there is none.
        16 -> ConnectionConfigQuery().invoke(event)

        else -> throw IllegalArgumentException("DependencyLambda kind $kind is in DependencyLambdaBodies")
    }
}
