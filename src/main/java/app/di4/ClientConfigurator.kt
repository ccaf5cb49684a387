/*
 * Runs one of several bodies on a single untyped argument, chosen by the integer kind fixed at
 * construction. Five kinds (0, 1, 19, 23, 24) cast the argument to a Koin Module and add bean
 * definitions to it. Each definition is either wrapped in a factory or single instance factory and
 * indexed with indexPrimaryType, or handed with the module to sendWrapped. The other listed kinds
 * return the argument, test it for null, build a capped text line, do nothing, or set a JSON
 * builder option. The file-level suppression and the opt-in let the code reach Koin members marked
 * internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di4

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import valderia.AdNetwork
import advertising.AdManager
import app.util.sendWrapped
import app.util.concatPair
import crash.CrashReporter
import app.vpn.build.FeedbackPopupInteractor
import app.vpn.build.FeedbackReasonInteractor
import ads.controller.AdNetworkAdapter
import ads.controller.AppLifecycleObserver
import com.brivofen.persistent.VpnDatabase
import com.vpnlib.feature.notification.NotificationHelper
import feedback.FeedbackRepository
import app.config4.SettingsViewModel
import app.geo.countries.WidgetUpdater
import app.network.client.ApiClient
import app.server.dao.SelectedServerDao
import app.server.dao.SelectedServerDaoImpl
import app.server.dao.ServerDao
import app.server.dao.ServerDaoImpl
import app.server.dao.ServerNodeDao
import app.server.dao.ServerNodeDaoImpl
import app.util4.FeedbackStorage
import app.feedback.FeedbackViewModel
import kotlinx.serialization.json.JsonBuilder
import org.koin.core.qualifier.named
import org.koin.android.ext.koin.androidContext
import share.ShareHelper
import app.ads.AdShowCoordinator
import metrica.AdsInteractor

// Several Koin module lambdas and small transforms in one class; kind picks the one to run.
@OptIn(KoinInternalApi::class)
class ClientConfigurator(
    private val kind: Int
)
    : (Any?) -> Any? {

    /**
     * The result is Unit for the module kinds and for kinds 22 and 28, the argument itself for 11,
     * a Boolean for 12 and concatPair's result for 14 and 15. Each branch casts p1 to the type it
     * needs, so a null or wrongly typed argument throws at that cast. A kind that matches no
     * branch reaches the final else and throws IllegalArgumentException naming the kind.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val createOnStart = p1 as Module
                // Every definition here carries Koin's root scope qualifier, so it is declared for
                // the root scope rather than a named one.
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // Kind.Factory makes Koin build a fresh instance on each request; this one value
                // serves all six definitions in this branch.
                val factory = Kind.Factory
                    // ModuleDefinition indices 0 to 5 belong to this group; the other kinds use 6
                    // and 8 to 12.
                    createOnStart.indexPrimaryType(
                        FactoryInstanceFactory(
                            BeanDefinition(
                                rootQualifier,
                                FeedbackViewModel::class,
                                null,
                                ModuleDefinition(0),
                                factory
                            )
                        )
                    )
                    // indexPrimaryType stores the instance factory in the module under a key made
                    // from the primary class, the qualifier and the scope qualifier.
                    // ModuleDefinition(n) sits in the slot where the later definitions pass a
                    // creating lambda.
                    createOnStart.indexPrimaryType(
                        FactoryInstanceFactory(
                            BeanDefinition(
                                rootQualifier,
                                FeedbackReasonInteractor::class,
                                null,
                                ModuleDefinition(1),
                                factory
                            )
                        )
                    )
                    createOnStart.indexPrimaryType(
                        FactoryInstanceFactory(
                            BeanDefinition(
                                rootQualifier,
                                FeedbackPopupInteractor::class,
                                null,
                                ModuleDefinition(2),
                                factory
                            )
                        )
                    )
                    createOnStart.indexPrimaryType(
                        FactoryInstanceFactory(
                            BeanDefinition(
                                rootQualifier,
                                FeedbackStorage::class,
                                null,
                                ModuleDefinition(3),
                                factory
                            )
                        )
                    )
                    createOnStart.indexPrimaryType(
                        FactoryInstanceFactory(
                            BeanDefinition(
                                rootQualifier,
                                AdManager::class,
                                null,
                                ModuleDefinition(4),
                                factory
                            )
                        )
                    )
                    // Of the six definitions in this branch, only FeedbackRepository goes to
                    // sendWrapped with the module instead of being wrapped and indexed inline.
                    sendWrapped(
                        BeanDefinition(
                            rootQualifier,
                            FeedbackRepository::class,
                            null,
                            ModuleDefinition(5),
                            factory
                        ), createOnStart
                    )
                    Unit
            }
            // Kind 1 adds one Factory definition, for NotificationHelper, so every request for it
            // gets a new instance.
            1 -> {
                val createOnStart2 = p1 as Module
                val definition5 = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    NotificationHelper::class,
                    null,
                    ModuleDefinition(6),
                    Kind.Factory
                )
                sendWrapped(definition5, createOnStart2)
                Unit
            }
            // Returns the argument unchanged, null included.
            11 -> p1
            // True only for a null argument and false for any other value, so this kind yields a
            // Boolean rather than Unit.
            12 -> p1 == null
            14, 15 -> {
                // trim drops leading and trailing whitespace before the length test, so padding
                // never counts toward the cap.
                val str = (p1 as String).trim()
                // Caps the line at 145 characters. A trimmed text of 146 or more keeps its first
                // 144 characters and gains the ellipsis, 144 + 1 = 145. A text of exactly 145 is
                // not over 145, so it passes whole.
                val l = if (str.length > 145) {
                    str.substring(0, 144) + "\u2026"
                } else {
                    str
                }
                // The capped text goes to concatPair with the box-drawing vertical bar and a space
                // as the other part.
                concatPair("\u2502 ", l)
            }
            19 -> {
                val as50Prefixed = p1 as Module
                    // CrashReporter uses Kind.Singleton, unlike the Kind.Factory definitions in
                    // kind 0.
                    as50Prefixed.indexPrimaryType(
                        SingleInstanceFactory(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                CrashReporter::class,
                                null,
                                ModuleDefinition(8),
                                Kind.Singleton
                            )))
                // The server list's DAOs and widget updater, which ServersRepositoryImpl
                // (ModuleDefinition 28) resolves. VpnDatabase declares no accessor for the server
                // tables, so each DAO is built on the one database, once.
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // These definitions pass a lambda that Koin runs only when the type is first
                // requested. VpnDatabase must therefore be resolvable by then, not when the module
                // loads; after that first run the singleton is reused.
                as50Prefixed.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, ServerDao::class, null, { ServerDaoImpl(get<VpnDatabase>()) }, Kind.Singleton)))
                as50Prefixed.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, ServerNodeDao::class, null, { ServerNodeDaoImpl(get<VpnDatabase>()) }, Kind.Singleton)))
                as50Prefixed.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, SelectedServerDao::class, null, { SelectedServerDaoImpl(get<VpnDatabase>()) }, Kind.Singleton)))
                // WidgetUpdater and the ShareHelper after it take ApiClient and the Android
                // context from the scope. If either is missing, that shows up only on the first
                // request for the dependent type.
                as50Prefixed.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, WidgetUpdater::class, null, { WidgetUpdater(get<ApiClient>()) }, Kind.Singleton)))
                // The share-sheet helper the view models ask for; it starts the chooser from the
                // application context.
                as50Prefixed.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, ShareHelper::class, null, { ShareHelper(androidContext()) }, Kind.Singleton)))
                Unit
            }
            // Kind 22 ignores its argument and does nothing.
            22 -> Unit
            23 -> {
                val as50Prefixed2 = p1 as Module
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // AppLifecycleObserver has no qualifier and is a Factory, so each request builds a
                // new observer.
                val definition10 = BeanDefinition(
                    rootQualifier,
                    AppLifecycleObserver::class,
                    null,
                    ModuleDefinition(9),
                    Kind.Factory
                )
                sendWrapped(definition10, as50Prefixed2)
                // Both AdNetworkAdapter definitions share a class and differ only in the
                // qualifier built from each network key, which keeps them apart.
                val definition11 = BeanDefinition(
                    rootQualifier,
                    AdNetworkAdapter::class,
                    named(AdNetwork.Google.key),
                    ModuleDefinition(10),
                    Kind.Singleton
                )
                // Each adapter is created once, on its first request. A lookup must pass the same
                // named qualifier, because the qualifier is part of the index key; an unqualified
                // request for AdNetworkAdapter matches neither entry.
                as50Prefixed2.indexPrimaryType(SingleInstanceFactory(definition11))
                val definition12 = BeanDefinition(
                    rootQualifier,
                    AdNetworkAdapter::class,
                    named(AdNetwork.Yandex.key),
                    ModuleDefinition(11),
                    Kind.Singleton
                )
                as50Prefixed2.indexPrimaryType(SingleInstanceFactory(definition12))
                // One ads facade for the process, over the ad coordinator: the splash starts the
                // network through it and the home screen and AppMetricaHolder read its ready state.
                as50Prefixed2.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, AdsInteractor::class, null, { AdsInteractor(get<AdShowCoordinator>()) }, Kind.Singleton)))
                Unit
            }
            24 -> {
                // Kind 24 adds SettingsViewModel as a Factory, giving each request its own
                // instance.
                val as50Prefixed3 = p1 as Module
                sendWrapped(
                    BeanDefinition(
                        ScopeRegistry.rootScopeQualifier,
                        SettingsViewModel::class,
                        null,
                        ModuleDefinition(12),
                        Kind.Factory
                    ), as50Prefixed3
                )
                Unit
            }
            28 -> {
                // The argument must be a JsonBuilder. With this option set, decoding skips JSON
                // properties that have no matching field instead of failing.
                val json = p1 as JsonBuilder
                // Only ignoreUnknownKeys is changed; the builder is edited in place.
                json.ignoreUnknownKeys = true
                Unit
            }
            // The other kinds (the Ktor client plugin bodies, the VpnUiState flag changes and the
            // character decoder) run no module declaration and were moved, under the same numbers,
            // into ClientPluginBodies.
            else -> throw IllegalArgumentException("ClientConfigurator kind $kind is in ClientPluginBodies")
        }
    }

}
