package app.config.sync

import app.account.AccountFetcher
import app.auth.dao.TokenDao
import app.billing.BillingRepository
import app.build.flavor.PurchaseApi
import app.network.client.ApiClient
import app.prefs.AppPreferences
import app.purchase.PaywallViewModel
import app.settings.SettingsStore
import auth.repository.AuthRepositoryImpl
import logs.LocalLogSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import purchasestore.PurchaseStore

/**
 * Bodies of the paywall definitions [LifecycleEffect] 19 registers (kinds 26 to 29); [kind] selects
 * the instance that is built, each dependency resolved from the scope by its constructor type.
 */
class PaywallDefinitions(val kind: Int) : Function2<Scope, ParametersHolder, Any> {

    /** A kind that no registration uses throws IllegalArgumentException. */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (kind) {
        // The view model takes each dependency by the type of its constructor parameter, in the
        // constructor's order.
        26 -> PaywallViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        27 -> PurchaseStore(scope.get(AccountFetcher::class, null, null), scope.get(ApiClient::class, null, null),
            scope.get(BillingRepository::class, null, null))
        28 -> BillingRepository(scope.get(PurchaseApi::class, null, null), scope.get(AuthRepositoryImpl::class, null, null),
            scope.get(TokenDao::class, null, null), scope.get(AppPreferences::class, null, null),
            scope.get(LocalLogSource::class, null, null))
        29 -> PurchaseApi(scope.get(ApiClient::class, null, null), scope.get(SettingsStore::class, null, null))
        else -> throw IllegalArgumentException("Unknown paywall definition kind: $kind")
    }
}
