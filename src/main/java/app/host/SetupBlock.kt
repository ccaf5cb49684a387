/*
 * Runs one of many small, unrelated jobs, chosen by the caseIndex fixed at construction, so one
 * function type can stand in for many lambdas. Module cases add Koin bean definitions under the
 * root scope qualifier, either as singletons or as factories. SQLiteConnection cases run one fixed
 * statement, map the rows to entity objects and close the statement on every path. Other cases
 * halve an Int, copy a ScreenState, choose a serializer for a KClass or read a component id. Each
 * case casts the argument to its own expected type, so a caller must pair each index with the
 * right argument, or a wrong type throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.host

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.config.sync.ConnectionConfigComponent
import app.config.sync.SettingsViewModel
import app.about.AboutViewModel
import app.environment.BaseUrlProvider
import app.environment.CachedSetting
import app.environment.EnvironmentFlag
import app.environment.EnvironmentOverride
import app.environment.EnvironmentSetting
import app.environment.PreferenceHolder
import app.exceptions.AppExceptionsInteractor
import app.exceptions.ui.AppExceptionsViewModel
import app.helpers.asNullableSerializer
import app.holder.ValueHolder
import app.config5.LocalConfigStore
import app.di.DefinitionFactory
import app.pkginfo.PackageInfo2
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.serializerOrNull
import app.splash.AnimationType
import app.splash.ScreenState
import app.splash.SplashViewModel
import app.ui.compose.SearchViewModel
import app.util.sendWrapped
import app.vpn.publish.PublishFlowSource
import app.wrapper.DelegateHolder
import com.brivofen.VpnApplication
import app.factories.Factory
import profile.ProfileStorage
import kotlinx.serialization.internal.isInterface
import repository.ConfigRepository
import app.protocol.VpnProtocolEntity
import app.account.AccountEntity
import billing.BillingClient
import app.data.storage.LastKnownAppVersionEntity
import globalconfig.GlobalConfigProvider
import app.device.DeviceIdProvider
import app.settings.SettingsStore
import app.time.TimeProvider
import app.locale.LocaleProvider
import app.remoteconfig.RemoteConfig
import app.tracking.TrackingConfig
import app.tracking.TrackingEventSink
import tracking.TrackingService
import app.tracking.TrackingSession
import app.privacy.ConsentStore
import app.privacy.PrivacyFlags
import app.privacy.PrivacyManager
import app.privacy.PrivacyPolicyStore
import app.privacy.PrivacyPreferences
import kotlin.reflect.KClass
import app.appinfo.AppInfoProvider
import app.network.NetworkMonitor
import app.network.NetworkState
import app.dns.DnsResolver
import fingerprint.FingerprintProvider
import app.logging.ConnectionLogger
import app.auth.ApiTokenStore

/**
 * BeanDefinition and indexPrimaryType are Koin internals, and serializerOrNull on a KClass is an
 * internal serialization API, so both opt-ins are needed for the branches below.
 */
@OptIn(KoinInternalApi::class, InternalSerializationApi::class)
class SetupBlock(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Registration and delete cases return Unit, so only the arithmetic, copy, serializer, query
     * and id cases give the caller a usable value.
     */
    override fun invoke(p1: Any?): Any? {
        // Indices 0 to 16, 18 and 20 have their own branches here; 17, 19, 21 to 28 and every
        // other value are in SetupBlockStateLambdas, and reaching them here throws.
        when (this.caseIndex) {

            // Case 0 changes the given NavArgumentBuilder in place, setting its type to
            // NavType.StringType, and returns nothing of interest.
            0 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                return Unit
            }

            1 -> {
                val builder = p1 as Module
                // Static read that makes sure VpnApplication is initialized
                VpnApplication.initMarker

                // Six singleton definitions, all under the root qualifier, are added to the same
                // builder in this order. Adding another type here means one more BeanDefinition and
                // SingleInstanceFactory pair of the same form.
                val factory1 = DefinitionFactory(13)
                // Every definition in this case uses the root scope qualifier and null as its own
                // qualifier, so the class alone identifies each registration within the root
                // scope.
                val root = ScopeRegistry.rootScopeQualifier
                val singleton = Kind.Singleton
                val definition1 = BeanDefinition(root, PublishFlowSource::class, null, factory1, singleton)
                // SingleInstanceFactory makes Koin build the instance on first request and return
                // that same instance afterwards.
                builder.indexPrimaryType(SingleInstanceFactory(definition1))

                val factory2 = DefinitionFactory(14)
                val definition2 = BeanDefinition(root, FingerprintProvider::class, null, factory2, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition2))

                val factory3 = DefinitionFactory(15)
                val definition3 = BeanDefinition(root, ConfigRepository::class, null, factory3, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition3))

                val factory4 = DefinitionFactory(16)
                val definition4 = BeanDefinition(root, GlobalConfigProvider::class, null, factory4, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition4))

                val factory5 = DefinitionFactory(17)
                val definition5 = BeanDefinition(root, RemoteConfig::class, null, factory5, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition5))

                // This entry uses index 9, not 18, so the indices in this case do not follow
                // position order and must be read one by one for their own class.
                val factory6 = DefinitionFactory(9)
                val definition6 = BeanDefinition(root, BillingClient::class, null, factory6, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition6))

                return Unit
            }

            // Integer division truncates toward zero: 7 gives 3 and -7 gives -3. Case 3 below does
            // the same.
            2 -> return (p1 as Int) / 2

            3 -> return (p1 as Int) / 2

            // Only animationType changes, to AnimationType.End. Every other field of the given
            // ScreenState carries over into the returned object.
            4 -> return (p1 as ScreenState).copy(animationType = AnimationType.End)

            5 -> {
                // The cast to KClass<Any> is unchecked in its type argument, so any class passes
                // it.
                val ref = p1 as KClass<Any>
                // The class's own serializer always takes precedence. A PolymorphicSerializer is
                // built only when there is none and the class is an interface. Otherwise the
                // result is null.
                return ref.serializerOrNull() ?: run {
                    // For example, an interface with no generated serializer gets a
                    // PolymorphicSerializer, while a plain class without one returns null.
                    if (ref.isInterface()) PolymorphicSerializer(ref) else null
                }
            }

            6 -> {
                val ref = p1 as KClass<Any>
                var codec: KSerializer<Any>? = ref.serializerOrNull()
                // The choice of serializer matches case 5. The difference is the final wrapping
                // step.
                if (codec == null && ref.isInterface()) {
                    codec = PolymorphicSerializer(ref)
                }
                // A found serializer is returned in its nullable form. When none was found, the
                // safe call leaves the result null rather than wrapping anything.
                return codec?.asNullableSerializer()
            }

            // These registrations use Kind.Factory and FactoryInstanceFactory rather than the singleton
            // kind used in cases 1 and 12.
            7 -> {
                val builder = p1 as Module

                val factory1 = DefinitionFactory(20)
                val root = ScopeRegistry.rootScopeQualifier
                // Kind.Factory with FactoryInstanceFactory gives a fresh instance on each request,
                // not one shared instance.
                val factory = Kind.Factory
                val definition1 = BeanDefinition(root, SearchViewModel::class, null, factory1, factory)
                builder.indexPrimaryType(FactoryInstanceFactory(definition1))

                val factory2 = DefinitionFactory(21)
                val definition2 = BeanDefinition(root, AppExceptionsViewModel::class, null, factory2, factory)
                builder.indexPrimaryType(FactoryInstanceFactory(definition2))

                val factory3 = DefinitionFactory(22)
                val definition3 = BeanDefinition(root, ProfileStorage::class, null, factory3, factory)
                builder.indexPrimaryType(FactoryInstanceFactory(definition3))

                val factory4 = DefinitionFactory(23)
                val definition4 = BeanDefinition(root, AppExceptionsInteractor::class, null, factory4, factory)
                builder.indexPrimaryType(FactoryInstanceFactory(definition4))

                val factory5 = DefinitionFactory(24)
                val definition5 = BeanDefinition(root, ValueHolder::class, null, factory5, factory)
                builder.indexPrimaryType(FactoryInstanceFactory(definition5))

                val factory6 = DefinitionFactory(25)
                val definition6 = BeanDefinition(root, DelegateHolder::class, null, factory6, factory)
                // This last definition goes through GeneralUtils.sendWrapped rather than
                // builder.indexPrimaryType, unlike the five above it.
                sendWrapped(definition6, builder)

                return Unit
            }

            8 -> {
                val builder = p1 as Module

                val factory1 = DefinitionFactory(26)
                val root = ScopeRegistry.rootScopeQualifier
                val factory = Kind.Factory
                val definition1 = BeanDefinition(root, SplashViewModel::class, null, factory1, factory)
                sendWrapped(definition1, builder)

                return Unit
            }

            9 -> {
                // Case 9 reads the single account row with id 1. If there is no such row, it
                // returns null.
                val conn = p1 as SQLiteConnection
                val st = conn.prepare("SELECT * FROM account WHERE id = 1")
                try {
                    // Each column index is looked up by name before any row is read, so a missing
                    // column throws here, before step is called.
                    val idIdx = getColumnIndexOrThrow(st, "id")
                    val backendIdIdx = getColumnIndexOrThrow(st, "backend_id")
                    val emailIdx = getColumnIndexOrThrow(st, "email")
                    val accessDaysLeftIdx = getColumnIndexOrThrow(st, "access_days_left")
                    val accessTypeIdx = getColumnIndexOrThrow(st, "access_type")
                    val endsAtIdx = getColumnIndexOrThrow(st, "ends_at")
                    val subscriptionOfferAccessMonthIdx = getColumnIndexOrThrow(st, "subscription_offer_access_month")
                    val subscriptionGatewayKeyIdx = getColumnIndexOrThrow(st, "subscription_gateway_key")
                    // Only one step is taken. If it reports no row, the result is null, and any
                    // further rows are ignored.
                    return if (st.step()) {
                        // The id is read as a Long and narrowed with toInt. A value beyond Int
                        // range wraps, so 4294967297 becomes 1.
                        val idVal = st.getLong(idIdx).toInt()
                        val backendIdVal = st.getLong(backendIdIdx)
                        val emailVal = st.getText(emailIdx)
                        // backend_id and email above are read directly. This column and the four
                        // after it are checked with isNull first, so an SQL NULL becomes a Kotlin
                        // null instead of a zero or empty value.
                        val accessDaysLeftVal = if (st.isNull(accessDaysLeftIdx)) null else st.getLong(accessDaysLeftIdx).toInt()
                        val accessTypeVal = if (st.isNull(accessTypeIdx)) null else st.getText(accessTypeIdx)
                        val endsAtVal = if (st.isNull(endsAtIdx)) null else st.getLong(endsAtIdx)
                        val subOfferAccessMonthVal = if (st.isNull(subscriptionOfferAccessMonthIdx)) null else st.getLong(subscriptionOfferAccessMonthIdx).toInt()
                        val subGatewayKeyVal = if (st.isNull(subscriptionGatewayKeyIdx)) null else st.getText(subscriptionGatewayKeyIdx)
                        AccountEntity(idVal, backendIdVal, emailVal, accessDaysLeftVal, accessTypeVal, endsAtVal, subOfferAccessMonthVal, subGatewayKeyVal)
                    } else null
                } finally {
                    // Closing in finally releases the statement on every exit: after a normal
                    // return, after a null result, and after a column lookup throws.
                    st.close()
                }
            }

            10 -> {
                val conn = p1 as SQLiteConnection
                // With no WHERE clause, this statement removes every row of the account table. A
                // single step executes it.
                val st = conn.prepare("DELETE FROM account")
                try {
                    st.step()
                    return Unit
                } finally {
                    st.close()
                }
            }

            11 -> {
                val conn = p1 as SQLiteConnection
                // Case 11 reads the vpn_protocol row with id 1 and returns null when it is absent.
                val st = conn.prepare("SELECT * FROM vpn_protocol WHERE id = 1")
                try {
                    val idIdx = getColumnIndexOrThrow(st, "id")
                    val selectedProtocolIdx = getColumnIndexOrThrow(st, "selected_protocol")
                    return if (st.step()) {
                        val idVal = st.getLong(idIdx).toInt()
                        // selected_protocol is read as text without an isNull check, unlike the
                        // nullable columns in cases 9 and 16.
                        val selectedProtocolVal = st.getText(selectedProtocolIdx)
                        VpnProtocolEntity(idVal, selectedProtocolVal)
                    } else null
                } finally {
                    st.close()
                }
            }

            12 -> {
                // Case 12 registers 26 singletons in the order listed. Twenty-three of them are
                // built by Factory with indices 0 to 22 in mixed order, and three by
                // DefinitionFactory with indices 29, 27 and 28.
                val builder = p1 as Module

                val factory1 = Factory(7)
                val root = ScopeRegistry.rootScopeQualifier
                val singleton = Kind.Singleton
                val definition1 = BeanDefinition(root, SettingsStore::class, null, factory1, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition1))

                val factory2 = DefinitionFactory(29)
                val definition2 = BeanDefinition(root, BaseUrlProvider::class, null, factory2, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition2))

                val factory3 = Factory(6)
                val definition3 = BeanDefinition(root, ApiTokenStore::class, null, factory3, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition3))

                val factory4 = Factory(8)
                val definition4 = BeanDefinition(root, AppInfoProvider::class, null, factory4, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition4))

                val factory5 = Factory(9)
                val definition5 = BeanDefinition(root, LocaleProvider::class, null, factory5, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition5))

                val factory6 = Factory(10)
                val definition6 = BeanDefinition(root, PreferenceHolder::class, null, factory6, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition6))

                val factory7 = Factory(11)
                val definition7 = BeanDefinition(root, CachedSetting::class, null, factory7, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition7))

                val factory8 = Factory(12)
                val definition8 = BeanDefinition(root, NetworkState::class, null, factory8, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition8))

                val factory9 = Factory(13)
                val definition9 = BeanDefinition(root, NetworkMonitor::class, null, factory9, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition9))

                val factory10 = Factory(14)
                val definition10 = BeanDefinition(root, DnsResolver::class, null, factory10, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition10))

                val factory11 = Factory(15)
                val definition11 = BeanDefinition(root, ConnectionLogger::class, null, factory11, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition11))

                val factory12 = Factory(16)
                val definition12 = BeanDefinition(root, EnvironmentSetting::class, null, factory12, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition12))

                val factory13 = Factory(17)
                val definition13 = BeanDefinition(root, EnvironmentFlag::class, null, factory13, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition13))

                val factory14 = Factory(18)
                val definition14 = BeanDefinition(root, EnvironmentOverride::class, null, factory14, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition14))

                val factory15 = Factory(19)
                val definition15 = BeanDefinition(root, TrackingConfig::class, null, factory15, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition15))

                val factory16 = Factory(20)
                val definition16 = BeanDefinition(root, TimeProvider::class, null, factory16, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition16))

                val factory17 = Factory(21)
                val definition17 = BeanDefinition(root, TrackingEventSink::class, null, factory17, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition17))

                val factory18 = Factory(22)
                val definition18 = BeanDefinition(root, TrackingSession::class, null, factory18, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition18))

                // The Factory sequence pauses here. These two entries come from DefinitionFactory,
                // then Factory resumes at index 0.
                val factory19 = DefinitionFactory(27)
                val definition19 = BeanDefinition(root, TrackingService::class, null, factory19, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition19))

                val factory20 = DefinitionFactory(28)
                val definition20 = BeanDefinition(root, PrivacyManager::class, null, factory20, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition20))

                val factory21 = Factory(0)
                val definition21 = BeanDefinition(root, PrivacyPreferences::class, null, factory21, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition21))

                val factory22 = Factory(1)
                val definition22 = BeanDefinition(root, PrivacyPolicyStore::class, null, factory22, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition22))

                val factory23 = Factory(2)
                val definition23 = BeanDefinition(root, ConsentStore::class, null, factory23, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition23))

                val factory24 = Factory(3)
                val definition24 = BeanDefinition(root, PrivacyFlags::class, null, factory24, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition24))

                val factory25 = Factory(4)
                val definition25 = BeanDefinition(root, LocalConfigStore::class, null, factory25, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition25))

                val factory26 = Factory(5)
                val definition26 = BeanDefinition(root, DeviceIdProvider::class, null, factory26, singleton)
                builder.indexPrimaryType(SingleInstanceFactory(definition26))

                return Unit
            }

            13 -> {
                val conn = p1 as SQLiteConnection
                // Case 13 reads every row of app_exceptions. An empty table yields an empty list,
                // not null.
                val st = conn.prepare("SELECT * FROM app_exceptions")
                try {
                    val idIdx = getColumnIndexOrThrow(st, "id")
                    val iconIdx = getColumnIndexOrThrow(st, "icon")
                    val nameIdx = getColumnIndexOrThrow(st, "name")
                    val items = ArrayList<PackageInfo2>()
                    while (st.step()) {
                        val idVal = st.getText(idIdx)
                        // The icon column is read as a blob. None of the three columns is checked
                        // for NULL.
                        val iconVal = st.getBlob(iconIdx)
                        val nameVal = st.getText(nameIdx)
                        // Rows are added in the order the query returns them. No ORDER BY is
                        // given, so that order is not fixed.
                        items.add(PackageInfo2(idVal, iconVal, nameVal))
                    }
                    return items
                } finally {
                    st.close()
                }
            }

            14 -> {
                val conn = p1 as SQLiteConnection
                // This statement clears the whole app_exceptions table in one step.
                val st = conn.prepare("DELETE FROM app_exceptions")
                try {
                    st.step()
                    return Unit
                } finally {
                    st.close()
                }
            }

            15 -> {
                val builder = p1 as Module

                // Like cases 8 and 18, this single factory definition is passed to sendWrapped
                // instead of builder.indexPrimaryType.
                val factory1 = Factory(23)
                val root = ScopeRegistry.rootScopeQualifier
                val factory = Kind.Factory
                val definition1 = BeanDefinition(root, SettingsViewModel::class, null, factory1, factory)
                sendWrapped(definition1, builder)

                return Unit
            }

            // Case 16 reads the last_known_app_version row with id 1. If there is no row, it
            // returns null.
            16 -> {
                val conn = p1 as SQLiteConnection
                val st = conn.prepare("SELECT * FROM last_known_app_version WHERE id = 1")
                try {
                    val idIdx = getColumnIndexOrThrow(st, "id")
                    val versionForFeedbackIdx = getColumnIndexOrThrow(st, "version_for_feedback")
                    val availableNewVersionIdx = getColumnIndexOrThrow(st, "available_new_version")
                    val availableNewUrlIdx = getColumnIndexOrThrow(st, "available_new_url")
                    return if (st.step()) {
                        val idVal = st.getLong(idIdx).toInt()
                        // All three columns after id may be NULL, and each one maps to a Kotlin
                        // null in that case.
                        val versionForFeedbackVal = if (st.isNull(versionForFeedbackIdx)) null else st.getText(versionForFeedbackIdx)
                        val availableNewVersionVal = if (st.isNull(availableNewVersionIdx)) null else st.getText(availableNewVersionIdx)
                        val availableNewUrlVal = if (st.isNull(availableNewUrlIdx)) null else st.getText(availableNewUrlIdx)
                        LastKnownAppVersionEntity(idVal, versionForFeedbackVal, availableNewVersionVal, availableNewUrlVal)
                    } else null
                } finally {
                    st.close()
                }
            }

            18 -> {
                val builder = p1 as Module

                // This is the same pattern as case 15, but AboutViewModel is built by Factory(25).
                val factory1 = Factory(25)
                val root = ScopeRegistry.rootScopeQualifier
                val factory = Kind.Factory
                val definition1 = BeanDefinition(root, AboutViewModel::class, null, factory1, factory)
                sendWrapped(definition1, builder)

                return Unit
            }

            // Case 20 returns only the id property of the given ConnectionConfigComponent.
            20 -> return (p1 as ConnectionConfigComponent).id

            else -> throw IllegalArgumentException("SetupBlock case $caseIndex is in SetupBlockStateLambdas")
        }
    }
}
