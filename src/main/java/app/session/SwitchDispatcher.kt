/*
 * SwitchDispatcher is a one-argument function whose behaviour is fixed by the selector given at
 * construction. Each call casts its argument to the type that selector expects and then does one
 * of four things: it returns an altered copy of a UI state object, reads rows through a SQLite
 * connection, registers Koin bean definitions on a Module, or sets a flag on a JSON builder. No
 * state is shared between calls except the immutable selector, so instances can be reused. A
 * caller must pair each selector with the matching argument type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.session

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.account.AccountFetcher
import app.ads.AdShowCoordinator
import subscription.SubscriptionStore
import auth.repository.AuthRepositoryImpl
import app.auth.dao.TokenDao
import session.SessionDao
import stats.SessionTracker
import app.popup.PopupStorage
import app.component.AppComponent
import core.ShareHelper
import storage.LocationStore
import auth.credentials.PasswordCredentialClient
import app.di.Factory
import app.di2.KoinDefinition
import app.sync.FetchGate
import app.flow2.ConnectionController
import app.flow2.ReviewManager
import app.flow2.SessionStore
import metrica.AppMetricaHolder
import datasource.LocationDataSource
import app.notifications.NotificationSettings
import app.passwordreset.PasswordResetState
import app.passwordreset.ResetPasswordViewModel
import app.vpn.event.ConnectPermissionViewModel
import app.pool.ActivePoolManager
import pool.PoolStore
import app.pool2.PoolManager
import app.popup.PopupManager
import app.purchase.CheckoutState
import app.server.ServerNodePersistent
import app.server.dao.SelectedServerReset
import app.server.dao.ServerListQuery
import app.server.dao.ServerNodeListQuery
import app.session5.ServiceBundle
import app.settings.LocationUpdateEvent
import app.storage2.PreferenceStore
import metrica.AdsInteractor
import app.storage.EntityRecord
import session.UserSession
import app.util.sendWrapped
import widget.WidgetStore
import payload.PayloadRepository
import poolsource.PoolRepository
import poolsource.PoolSync
import com.brivofen.persistent.VpnDatabase
import kotlin.reflect.KClass
import kotlinx.serialization.json.JsonBuilder
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.ext.getFullName
import org.koin.core.annotation.KoinInternalApi

/**
 * The opt-in allows the module branches to call Koin members marked as internal API, such as
 * indexPrimaryType and the module mappings.
 */
@OptIn(KoinInternalApi::class)
class SwitchDispatcher(val selector: Int) : (Any?) -> Any? {

    /**
     * Every branch starts with an unchecked `as` cast, so an argument of the wrong type throws
     * ClassCastException before any work is done. Data branches return a new object, and
     * registration branches return Unit.
     */
    override fun invoke(o: Any?): Any? {
        // Selectors 0 to 28 are matched explicitly. Every other value, including negatives, falls
        // to the else branch, which treats o as a Koin Module.
        when (selector) {
            // State here is the unqualified type visible in app.session, not the
            // app.menu.proxy.State used by selectors 10 to 13. copy leaves every other field as it
            // was.
            0 -> return (o as State).copy(rateAppSheetVisibility = false)
            1 -> return (o as State).copy(logoutSheetVisibility = false)
            // Selectors 2 and 4 form a pair: 2 returns a copy with the verification-failure dialog
            // flag cleared, and 4 returns a copy with it set.
            2 -> { val s = o as CheckoutState; return s.copy(shouldShowVerificationFailureDialog = false) }
            3 -> { val s = o as CheckoutState; return s }
            4 -> { val s = o as CheckoutState; return s.copy(shouldShowVerificationFailureDialog = true) }
            // Selectors 5 to 7 build a new query object on each call and return whatever its
            // invoke returns for the same argument.
            5 -> return SelectedServerReset().invoke(o)
            6 -> return ServerListQuery().invoke(o)
            7 -> return ServerNodeListQuery().invoke(o)
            8 -> {
        val _conn = o as SQLiteConnection
        // Only the row whose id is 1 is read, so the result holds at most one row.
        val _stmt = _conn.prepare("SELECT * FROM settings WHERE id = 1")
        try {
          // A missing column makes getColumnIndexOrThrow throw before any row is read. The finally
          // block still closes the statement in that case.
          val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfSelectedLocation = getColumnIndexOrThrow(_stmt,
              "selected_location")
          val _columnIndexOfAutoconnect = getColumnIndexOrThrow(_stmt,
              "autoconnect")
          val _columnIndexOfReconnect = getColumnIndexOrThrow(_stmt,
              "reconnect")
          val _columnIndexOfExceptions = getColumnIndexOrThrow(_stmt,
              "exceptions")
          val _result: LocationUpdateEvent?
          if (_stmt.step()) {
            val _tmpId: Int
            // The id is read as a long and narrowed to Int.
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            val _tmpSelectedLocation: String
            // selected_location is read with no isNull check and is typed as a non-null String.
            _tmpSelectedLocation = _stmt.getText(_columnIndexOfSelectedLocation)
            val _tmpAutoconnect: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfAutoconnect).toInt()
            // Integer columns become Booleans by comparing with zero, so a stored 0 gives false
            // and a stored 2 gives true.
            _tmpAutoconnect = _tmp != 0
            val _tmpReconnect: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfReconnect).toInt()
            _tmpReconnect = _tmp_1 != 0
            val _tmpExceptions: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfExceptions).toInt()
            _tmpExceptions = _tmp_2 != 0
            // The constructor takes autoconnect before id, which is not the order in which the
            // columns are read.
            _result =
                LocationUpdateEvent(_tmpAutoconnect,_tmpId,_tmpSelectedLocation,_tmpReconnect,_tmpExceptions)
          } else {
            // If step() returns false the table has no row with id 1, and the method returns null
            // instead of throwing.
            _result = null
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
            9 -> {
        // Each definition is registered with module.indexPrimaryType, except the last, which goes
        // through sendWrapped.
        val module = o as Module
        // Every registration in these branches uses the root scope qualifier and a null name
        // qualifier, so each type is bound without a name.
        val q = ScopeRegistry.rootScopeQualifier
        // FactoryInstanceFactory with Kind.Factory gives a new instance on each resolution, while
        // SingleInstanceFactory with Kind.Singleton keeps one shared instance.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, SubscriptionStore::class, null, Factory(5), Kind.Factory)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, AdsInteractor::class, null, Factory(6), Kind.Singleton)))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, LocationStore::class, null, Factory(7), Kind.Factory)))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, LocationDataSource::class, null, Factory(8), Kind.Factory)))
        // sendWrapped receives the definition and the module rather than a ready-made instance
        // factory.
        sendWrapped(BeanDefinition(q, AccountFetcher::class, null, Factory(9), Kind.Factory), module)
        return Unit
      }
            10 -> {
        // Selectors 10 and 12 clear and set isMenuVisible, and 11 and 13 set and clear
        // isDialogVisible, each on a copy of the menu state.
        val s = o as app.menu.proxy.State; return s.copy(isMenuVisible = false)
      }
            11 -> {
        val s = o as app.menu.proxy.State; return s.copy(isDialogVisible = true)
      }
            12 -> {
        val s = o as app.menu.proxy.State; return s.copy(isMenuVisible = true)
      }
            13 -> {
        val s = o as app.menu.proxy.State; return s.copy(isDialogVisible = false)
      }
            14 -> {
        val _conn = o as SQLiteConnection
        // Every row of transactions is loaded into one list. An empty table gives an empty list,
        // not null.
        val _stmt = _conn.prepare("SELECT * FROM transactions")
        try {
          val _columnIndexOfProductId = getColumnIndexOrThrow(_stmt,
              "product_id")
          val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "user_id")
          val _columnIndexOfToken = getColumnIndexOrThrow(_stmt, "token")
          val _columnIndexOfGateway = getColumnIndexOrThrow(_stmt, "gateway")
          val _columnIndexOfCurrency = getColumnIndexOrThrow(_stmt, "currency")
          val _columnIndexOfRecurring = getColumnIndexOrThrow(_stmt,
              "recurring")
          val _columnIndexOfIsTrial = getColumnIndexOrThrow(_stmt, "is_trial")
          val _result = mutableListOf<EntityRecord>()
          while (_stmt.step()) {
            val _item: EntityRecord
            val _tmpProductId: String
            // product_id is the only column here read without an isNull check. Every other column
            // keeps SQL NULL as a Kotlin null.
            _tmpProductId = _stmt.getText(_columnIndexOfProductId)
            val _tmpUserId: String?
            if (_stmt.isNull(_columnIndexOfUserId)) {
              _tmpUserId = null
            } else {
              _tmpUserId = _stmt.getText(_columnIndexOfUserId)
            }
            val _tmpToken: String?
            if (_stmt.isNull(_columnIndexOfToken)) {
              _tmpToken = null
            } else {
              _tmpToken = _stmt.getText(_columnIndexOfToken)
            }
            val _tmpGateway: String?
            if (_stmt.isNull(_columnIndexOfGateway)) {
              _tmpGateway = null
            } else {
              _tmpGateway = _stmt.getText(_columnIndexOfGateway)
            }
            val _tmpCurrency: String?
            if (_stmt.isNull(_columnIndexOfCurrency)) {
              _tmpCurrency = null
            } else {
              _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
            }
            val _tmpRecurring: Boolean?
            val _tmp: Int?
            if (_stmt.isNull(_columnIndexOfRecurring)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(_columnIndexOfRecurring).toInt()
            }
            // recurring has three states: NULL stays null, 0 becomes false, and any other value
            // becomes true.
            _tmpRecurring = _tmp?.let { it != 0 }
            val _tmpIsTrial: String?
            if (_stmt.isNull(_columnIndexOfIsTrial)) {
              _tmpIsTrial = null
            } else {
              // is_trial is kept as text, not converted to a Boolean.
              _tmpIsTrial = _stmt.getText(_columnIndexOfIsTrial)
            }
            // Arguments are passed in the same order as the columns were read.
            _item =
                EntityRecord(_tmpProductId,_tmpUserId,_tmpToken,_tmpGateway,_tmpCurrency,_tmpRecurring,_tmpIsTrial)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
            15 -> { o as String; return Unit }
            16 -> { o as String; return Unit }
            17 -> { o as String; return Unit }
            18 -> {
        val module = o as Module
        val q = ScopeRegistry.rootScopeQualifier
        // VpnDatabase is the only type this selector registers, and it is registered as
        // Kind.Singleton.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, VpnDatabase::class, null, Factory(10), Kind.Singleton)))
        return Unit
      }
            19 -> {
        val module = o as Module
        val q = ScopeRegistry.rootScopeQualifier
        // Selector 19 registers PopupStorage only, and only through sendWrapped.
        sendWrapped(BeanDefinition(q, PopupStorage::class, null, Factory(11), Kind.Factory), module)
        return Unit
      }
            20 -> {
        val module = o as Module
        val q = ScopeRegistry.rootScopeQualifier
        // Two different SignInViewModel classes, one from app.signin and one from app.signup, are
        // registered. The qualified names keep their primary-type keys separate.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, app.signin.SignInViewModel::class, null, Factory(14), Kind.Factory)))
        // PasswordCredentialClient is the only type this selector registers with SingleInstanceFactory
        // and Kind.Singleton. The others use FactoryInstanceFactory and Kind.Factory.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, PasswordCredentialClient::class, null, Factory(15), Kind.Singleton)))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, app.signup.SignInViewModel::class, null, Factory(16), Kind.Factory)))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, ResetPasswordViewModel::class, null, Factory(17), Kind.Factory)))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, WidgetStore::class, null, Factory(18), Kind.Factory)))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, SessionDao::class, null, Factory(19), Kind.Factory)))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, TokenDao::class, null, Factory(20), Kind.Factory)))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, AuthRepositoryImpl::class, null, Factory(21), Kind.Factory)))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, UserSession::class, null, Factory(22), Kind.Factory)))
        return Unit
      }
            21 -> {
        val module = o as Module
        val q = ScopeRegistry.rootScopeQualifier
        // SessionTracker gets a new instance per resolution, AdShowCoordinator is shared, and
        // AppMetricaHolder goes through sendWrapped.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, SessionTracker::class, null, Factory(23), Kind.Factory)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, AdShowCoordinator::class, null, Factory(24), Kind.Singleton)))
        sendWrapped(BeanDefinition(q, AppMetricaHolder::class, null, Factory(25), Kind.Factory), module)
        return Unit
      }
            22 -> {
        (o as JsonBuilder).ignoreUnknownKeys = true
        return Unit
      }
            23 -> {
        val module = o as Module
        val q = ScopeRegistry.rootScopeQualifier
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, PopupManager::class, null, Factory(26), Kind.Singleton)))
        // Every type in this selector is registered with SingleInstanceFactory and Kind.Singleton.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, FetchGate::class, null, Factory(27), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, ConnectionController::class, null, Factory(28), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, ServiceBundle::class, null, Factory(29), Kind.Singleton)))
        // The factory type changes here from Factory to KoinDefinition, and KoinDefinition
        // numbering starts from 0.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, NotificationSettings::class, null, KoinDefinition(0), Kind.Singleton)))
        return Unit
      }
            // Selectors 24 and 25 return a copy with highlightInputField false, and 26 and 27
            // return a copy with it true.
            24 -> { val s = o as PasswordResetState; return s.copy(highlightInputField = false) }
            25 -> { val s = o as PasswordResetState; return s.copy(highlightInputField = false) }
            26 -> { val s = o as PasswordResetState; return s.copy(highlightInputField = true) }
            27 -> { val s = o as PasswordResetState; return s.copy(highlightInputField = true) }
            28 -> {
        val module = o as Module
        val q = ScopeRegistry.rootScopeQualifier
        // KoinDefinition numbering continues here from 1, after the 0 used in selector 23.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, ConnectPermissionViewModel::class, null, KoinDefinition(1), Kind.Factory)))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, PoolRepository::class, null, KoinDefinition(2), Kind.Factory)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, ShareHelper::class, null, KoinDefinition(3), Kind.Singleton)))
        sendWrapped(BeanDefinition(q, PoolStore::class, null, KoinDefinition(4), Kind.Factory), module)
        return Unit
      }
            else -> {
        // Any selector outside 0 to 28 reaches this branch, so the argument must be a Module.
        val module = o as Module
        val q = ScopeRegistry.rootScopeQualifier
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, PoolSync::class, null, KoinDefinition(5), Kind.Factory)))
        // The definition is kept in a local so that secondary types can be added to it after its
        // primary type is indexed.
        val local = BeanDefinition(q, AppComponent::class, null, KoinDefinition(6), Kind.Singleton)
        val baseProvider = SingleInstanceFactory(local)
        module.indexPrimaryType(baseProvider)
        val secondaryTypes = arrayOf(ReviewManager::class, SessionStore::class)
        // The merged list keeps the existing secondary types first and appends ReviewManager and
        // SessionStore. With no existing entries its size is 0 + 2 = 2.
        val existingSecondaries = local.secondaryTypes
        val newLength = existingSecondaries.size + secondaryTypes.size
        val merged = ArrayList<KClass<*>>(newLength).apply { addAll(existingSecondaries); addAll(secondaryTypes) }
        // indexPrimaryType has already run, so setting secondaryTypes here does not index them.
        // The loop below adds those keys by hand.
        local.secondaryTypes = merged
        val provider = baseProvider
        // Index the same singleton under each secondary type as well
        for (element in secondaryTypes) {
            val key = element
            val qual = provider.beanDefinition.qualifier
            val scopeSuffix = provider.beanDefinition.scopeQualifier
            // The key is the full class name, a colon, the qualifier value (empty when the
            // qualifier is null), a colon, then the scope qualifier. For ReviewManager with no
            // qualifier, that is its full name followed by "::" and the scope qualifier.
            val keyString = buildString { append(key.getFullName()); append(':'); append(qual?.value ?: ""); append(':'); append(scopeSuffix) }
            // Because provider is the same SingleInstanceFactory, resolving ReviewManager or
            // SessionStore returns the one AppComponent instance. put replaces any earlier mapping
            // stored under the same key.
            module.mappings.put(keyString, provider)
        }
        // The last four registrations are all singletons under KoinDefinition 7 to 10.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, PoolManager::class, null, KoinDefinition(7), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, PreferenceStore::class, null, KoinDefinition(8), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, ActivePoolManager::class, null, KoinDefinition(9), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, PayloadRepository::class, null, KoinDefinition(10), Kind.Singleton)))
        return Unit
      }
        }
    }
}
