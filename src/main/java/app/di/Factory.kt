package app.di

import ads.controller.AdNetworkAdapter
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.room.Room
import app.account.AccountFetcher
import app.ads.AdShowCoordinator
import app.auth.dao.TokenDao
import app.db.migrations.Migration1To2
import app.db.migrations.Migration2To3
import app.db.migrations.Migration3To4
import app.db.migrations.Migration4To5
import app.db.migrations.Migration5To6
import app.db.migrations.Migration6To7
import app.flow2.ConnectionController
import app.flow2.SessionStore
import app.geolocation.GeolocationRepository
import app.network.client.ApiClient
import app.passwordreset.ResetPasswordViewModel
import app.popup.PopupManager
import app.popup.PopupStorage
import app.prefs.AppPreferences
import app.remoteconfig.RemoteConfig
import app.session5.ServiceBundle
import app.settings.SettingsStore
import app.sync.FetchGate
import app.update.AppUpdateFeature
import app.vpn.publish.PublishFlowSource
import auth.credentials.PasswordCredentialClient
import auth.repository.AuthRepositoryImpl
import com.brivofen.persistent.VpnDatabase
import connectionlogstore.ConnectionLogStore
import locator.ServiceLocator
import metrica.AdsInteractor
import metrica.AppMetricaHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import permissions.PermissionChecker
import purchase.PurchaseManager
import repository.ConfigRepository
import session.SessionDao
import session.UserSession
import source.SourceWrapper
import stats.SessionTracker
import subscription.SubscriptionStore
import valderia.AdNetwork
import widget.WidgetStore

/**
 * Bodies of the definitions app.session.SwitchDispatcher registers (kinds 5 to 29); [kind] selects
 * the instance that is built, each dependency resolved from the scope by its constructor type.
 */
class Factory(val kind: Int) : Function2<Scope, ParametersHolder, Any> {

    /** A kind that no registration uses throws IllegalArgumentException. */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (kind) {
        5 -> SubscriptionStore(scope.get(Context::class, null, null))
        6 -> AdsInteractor(scope.get(AdShowCoordinator::class, null, null))
        // The database's DAOs: a new accessor call per request, the database itself is shared.
        7 -> scope.get<VpnDatabase>(VpnDatabase::class, null, null).locationDao()
        8 -> scope.get<VpnDatabase>(VpnDatabase::class, null, null).settingsDao()
        9 -> AccountFetcher(scope.get(ApiClient::class, null, null), scope.get(SessionDao::class, null, null))
        // The app's database file; the migrations lead every older schema (1 to 6) to version 7.
        10 -> Room.databaseBuilder(scope.get<Context>(Context::class, null, null), VpnDatabase::class.java, DATABASE_NAME)
            .addMigrations(
                Migration1To2.MIGRATION_1_2,
                Migration2To3.MIGRATION_2_3,
                Migration3To4.MIGRATION_3_4,
                Migration4To5.MIGRATION_4_5,
                Migration5To6.MIGRATION_5_6,
                Migration6To7.MIGRATION_6_7,
            )
            .build()
        11 -> PopupStorage(scope.get(SourceWrapper::class, null, null))
        // The view models take each dependency by the type of their constructor parameter; the
        // SavedStateHandle comes from the parameters the view model is created with.
        14 -> app.signin.SignInViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        15 -> PasswordCredentialClient()
        16 -> app.signup.SignInViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        17 -> ResetPasswordViewModel(scope.get(PublishFlowSource::class, null, null),
            scope.get(GeolocationRepository::class, null, null), scope.get(AuthRepositoryImpl::class, null, null))
        18 -> WidgetStore()
        19 -> scope.get<VpnDatabase>(VpnDatabase::class, null, null).sessionDao()
        20 -> scope.get<VpnDatabase>(VpnDatabase::class, null, null).tokenDao()
        21 -> AuthRepositoryImpl(scope.get(ApiClient::class, null, null), scope.get(RemoteConfig::class, null, null))
        22 -> UserSession(scope.get(AuthRepositoryImpl::class, null, null), scope.get(TokenDao::class, null, null),
            scope.get(SessionDao::class, null, null), scope.get(AccountFetcher::class, null, null))
        // The connection count comes from the VPN library's statistics store, which the
        // application puts in the ServiceLocator, not in Koin.
        23 -> SessionTracker(ServiceLocator.getService(ConnectionLogStore::class.java))
        24 -> {
            // The two ad networks' adapters are told apart by the qualifier named after each
            // network's key.
            val activity: AppCompatActivity = scope.get(AppCompatActivity::class, null, null)
            val yandexAdSource: AdNetworkAdapter = scope.get(AdNetworkAdapter::class, named(AdNetwork.Yandex.key), null)
            val otherAdSource: AdNetworkAdapter = scope.get(AdNetworkAdapter::class, named(AdNetwork.Google.key), null)
            AdShowCoordinator(activity, yandexAdSource, otherAdSource, scope.get(AppPreferences::class, null, null),
                scope.get(PublishFlowSource::class, null, null), scope.get(ConfigRepository::class, null, null),
                scope.get(SettingsStore::class, null, null), scope.get(RemoteConfig::class, null, null),
                scope.get(SessionTracker::class, null, null))
        }
        25 -> AppMetricaHolder(scope.get(AdsInteractor::class, null, null))
        26 -> PopupManager(scope.get(GeolocationRepository::class, null, null), scope.get(PopupStorage::class, null, null))
        27 -> FetchGate(scope.get(AppUpdateFeature::class, null, null))
        28 -> ConnectionController(scope.get(SessionStore::class, null, null), scope.get(GeolocationRepository::class, null, null),
            scope.get(AccountFetcher::class, null, null), scope.get(PublishFlowSource::class, null, null))
        29 -> ServiceBundle(scope.get(PermissionChecker::class, null, null), scope.get(PublishFlowSource::class, null, null),
            scope.get(PurchaseManager::class, null, null), scope.get(AccountFetcher::class, null, null),
            scope.get(GeolocationRepository::class, null, null))
        else -> throw IllegalArgumentException("Unknown definition kind: $kind")
    }

    private companion object {
        /** The app database's file, named like the VPN library's "vpn-library-database". */
        const val DATABASE_NAME = "vpn-database"
    }
}
