package app.factories

import android.content.Context
import app.about.AboutViewModel
import app.appinfo.AppInfoProvider
import app.auth.ApiTokenStore
import app.config.sync.SettingsViewModel
import app.config5.LocalConfigStore
import app.device.DeviceIdProvider
import app.dns.DnsResolver
import app.environment.CachedSetting
import app.environment.EnvironmentFlag
import app.environment.EnvironmentOverride
import app.environment.EnvironmentSetting
import app.environment.PreferenceHolder
import app.locale.LocaleProvider
import app.logging.ConnectionLogger
import app.network.NetworkMonitor
import app.network.NetworkState
import app.prefs.AppPreferences
import app.privacy.ConsentStore
import app.privacy.PrivacyFlags
import app.privacy.PrivacyPolicyStore
import app.privacy.PrivacyPreferences
import app.settings.SettingsStore
import app.time.TimeProvider
import app.tracking.TrackingConfig
import app.tracking.TrackingEventSink
import app.tracking.TrackingSession
import config.AppConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Bodies of the definitions SetupBlock registers (kinds 12, 15 and 18); [kind] selects the instance
 * that is built. Each call builds a new instance from the resolving scope.
 */
class Factory(val kind: Int) : Function2<Scope, ParametersHolder, Any> {

    /** A kind that no registration uses throws IllegalArgumentException. */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (kind) {
        0 -> PrivacyPreferences()
        1 -> PrivacyPolicyStore()
        2 -> ConsentStore()
        3 -> PrivacyFlags()
        4 -> LocalConfigStore()
        5 -> DeviceIdProvider(scope.get<Any>(AppPreferences::class, null, null) as AppPreferences)
        6 -> ApiTokenStore()
        7 -> SettingsStore(
            scope.get<Any>(Context::class, null, null) as Context,
            scope.get<Any>(AppConfig::class, null, null) as AppConfig
        )
        8 -> AppInfoProvider()
        9 -> LocaleProvider()
        10 -> PreferenceHolder(scope.get<Any>(AppPreferences::class, null, null) as AppPreferences)
        11 -> CachedSetting(
            scope.get<Any>(AppPreferences::class, null, null) as AppPreferences,
            scope.get<Any>(ApiTokenStore::class, null, null) as ApiTokenStore
        )
        12 -> NetworkState()
        13 -> NetworkMonitor()
        14 -> DnsResolver()
        15 -> ConnectionLogger()
        16 -> EnvironmentSetting()
        17 -> EnvironmentFlag()
        18 -> EnvironmentOverride()
        19 -> TrackingConfig()
        20 -> TimeProvider()
        21 -> TrackingEventSink()
        22 -> TrackingSession()
        // The view models take each dependency by the type of their constructor parameter.
        // The config source is the saved-config DAO the module registers (app.db.ServerDao).
        23 -> SettingsViewModel(scope.get(), scope.get(), scope.get<app.db.ServerDao>(), scope.get())
        25 -> AboutViewModel(scope.get(), scope.get())
        else -> throw IllegalArgumentException("Unknown definition kind: $kind")
    }
}
