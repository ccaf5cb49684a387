/*
 * One function object serves many small bodies and dispatches on a fixed caseIndex. The bodies
 * include Koin module blocks that register bean definitions, WebViewState and ScreenState
 * transformers, AdRow accessors, a line prefixer, a JSON builder setting, SQLite statement
 * callbacks and no-op callbacks. Each case casts the argument to the type it expects, so a
 * mismatched argument throws ClassCastException. The suppressions and the KoinInternalApi opt-in
 * let the module blocks call Koin internals such as indexPrimaryType and rootScopeQualifier.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.koin

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import app.util.sendWrapped
import android.webkit.WebView
import androidx.sqlite.SQLiteStatement
import analytics.AdjustState
import app.storage.S3Client
import app.config3.ConfigParser
import app.configs.importer.ImportViewModel
import app.configs.rename.RenameViewModel
import app.viewmodel.state.ConfigLoaded
import app.viewmodel.state.LoadingState
import app.viewmodel.state.ScreenState
import app.di2.KoinDefinition
import kotlinx.serialization.json.JsonBuilder
import app.db.ServerDao
import app.popup.PopupStorage
import statusremote.StatusRemote
import app.remoteconfig.ConfigFetcher
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigSource
import report.ReportBuilder
import statuscheck.StatusChecker
import status.StatusRepository
import web.view.WebViewState
import source.SourceWrapper
import app.remote.RemoteClient
import app.policy.PolicyViewModel
import tokens.Token
import valderia.AdRow
import popup.PopupRepository
import web.view.WebViewViewModel
import java.net.HttpURLConnection
import javax.net.ssl.HttpsURLConnection

/**
 * caseIndex is fixed at construction, so each instance always runs the same body.
 */
@OptIn(KoinInternalApi::class)
class KoinModuleLambda(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Any index not listed, including negative ones or values above 29, reaches the else branch
     * and runs invoke29, which needs a Module argument. For example, index 40 with a Module
     * registers PolicyViewModel.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            0 -> invoke0(value as Module)
            1 -> invoke1(value as WebViewState)
            2 -> invoke2(value as WebViewState)
            3 -> invoke3(value as WebViewState)
            4 -> invoke4(value as AdRow)
            5 -> invoke5(value as AdRow)
            6 -> invoke6(value as String)
            11 -> invoke11(value as JsonBuilder)
            12 -> invoke12(value as ScreenState<*>)
            13 -> invoke13(value as ScreenState<*>)
            14 -> invoke14(value as WebView)
            15 -> invoke15(value as Module)
            16 -> invoke16(value as SQLiteStatement)
            17 -> invoke17(value as SQLiteStatement)
            18 -> invoke18(value as SQLiteStatement)
            20 -> invoke20(value as Module)
            23 -> invoke23(value as Any)
            24 -> invoke24(value as Module)
            25 -> invoke25(value as Module)
            26 -> invoke26(value as Module)
            27 -> invoke27(value as HttpsURLConnection)
            28 -> invoke28(value as HttpURLConnection)
            // Cases 7 to 10 (the sign-in state changes), 19 (the saved-state config), 21 (the
            // HTTP client's pipeline stage) and 22 run in no module declaration and were moved,
            // under the same numbers, into KoinModuleLambdaBodies.
            7, 8, 9, 10, 19, 21, 22 -> throw IllegalArgumentException("KoinModuleLambda case $caseIndex is in KoinModuleLambdaBodies")
            else -> invoke29(value as Module)
        }
    }

    // idx:0
    private fun invoke0(module: Module): Any? {
        // Factory kinds are always added through FactoryInstanceFactory and Singleton kinds through
        // SingleInstanceFactory. Keep kind and provider paired. Each KoinDefinition index from 11 to
        // 29 is used once across these blocks.
        val def = KoinDefinition(11)
        // Each definition lives in the root scope with no qualifier. Kind.Factory means a new
        // instance is built on every resolution.
        val defn1 = BeanDefinition(ScopeRegistry.rootScopeQualifier, StatusChecker::class, null, def, Kind.Factory)
        // Registers the factory under its primary type, StatusChecker, in this module's mappings.
        module.indexPrimaryType(FactoryInstanceFactory(defn1))
        val def2 = KoinDefinition(12)
        val defn2 = BeanDefinition(ScopeRegistry.rootScopeQualifier, StatusRepository::class, null, def2, Kind.Factory)
        module.indexPrimaryType(FactoryInstanceFactory(defn2))
        val def3 = KoinDefinition(13)
        val defn3 = BeanDefinition(ScopeRegistry.rootScopeQualifier, StatusRemote::class, null, def3, Kind.Factory)
        module.indexPrimaryType(FactoryInstanceFactory(defn3))
        val def4 = KoinDefinition(14)
        val defn4 = BeanDefinition(ScopeRegistry.rootScopeQualifier, ReportBuilder::class, null, def4, Kind.Factory)
        // The last definition of a block goes through sendWrapped instead of
        // module.indexPrimaryType.
        sendWrapped(defn4, module)
        return Unit
    }

    // idx:1
    private fun invoke1(state: WebViewState): Any? {
        // copy keeps every other field and returns a new state, so the caller's instance is left
        // unchanged.
        return state.copy(isLoading = false)
    }

    // idx:2
    private fun invoke2(state: WebViewState): Any? {
        // Cases 2 and 3 produce the same result: a copy with isLoading set to true.
        return state.copy(isLoading = true)
    }

    // idx:3
    private fun invoke3(state: WebViewState): Any? {
        return state.copy(isLoading = true)
    }

    // idx:4
    private fun invoke4(row: AdRow): Any? {
        // Returns the name of the row's type, not the type object itself.
        return row.type.name
    }

    // idx:5
    private fun invoke5(row: AdRow): Any? {
        // Returns the row's key unchanged.
        return row.key
    }

    // idx:6
    private fun invoke6(line: String): Any? {
        // Prefixes a bar and a space, so "abc" becomes "| abc".
        return "| $line"
    }

    // idx:11
    private fun invoke11(json: JsonBuilder): Any? {
        // With this set, decoding skips JSON keys that the target class does not declare instead
        // of failing.
        json.ignoreUnknownKeys = true
        return Unit
    }

    // idx:12
    private fun invoke12(screen: ScreenState<*>): Any? {
        // Both this case and the next wrap the same screen.value(); only the wrapper type
        // differs.
        return LoadingState(screen.value())
    }

    // idx:13
    private fun invoke13(screen: ScreenState<*>): Any? {
        // Same value as case 12, wrapped as ConfigLoaded instead.
        return ConfigLoaded(screen.value())
    }

    // idx:14
    private fun invoke14(webView: WebView): Any? {
        // Accepts the WebView and does nothing with it.
        return Unit
    }

    // idx:15
    private fun invoke15(module: Module): Any? {
        // A one-definition block, so its only definition goes straight to sendWrapped.
        val def5 = KoinDefinition(15)
        val defn5 = BeanDefinition(ScopeRegistry.rootScopeQualifier, WebViewViewModel::class, null, def5, Kind.Factory)
        sendWrapped(defn5, module)
        return Unit
    }

    // idx:16
    private fun invoke16(statement: SQLiteStatement): Any? {
        // RoomRawQuery's default binding: binds nothing.
        return Unit
    }

    // idx:17
    private fun invoke17(statement: SQLiteStatement): Any? {
        // Room's execSQL body: runs the statement once.
        return statement.step()
    }

    // idx:18
    private fun invoke18(statement: SQLiteStatement): Any? {
        // Room's invalidation check: the ids of the tables marked invalidated.
        return buildSet { while (statement.step()) add(statement.getInt(0)) }
    }

    // idx:20
    private fun invoke20(module: Module): Any? {
        // Four factories: the first three are indexed directly and PopupStorage is handed to
        // sendWrapped.
        val def6 = KoinDefinition(16)
        val defn6 = BeanDefinition(ScopeRegistry.rootScopeQualifier, SourceWrapper::class, null, def6, Kind.Factory)
        module.indexPrimaryType(FactoryInstanceFactory(defn6))
        val def7 = KoinDefinition(17)
        val defn7 = BeanDefinition(ScopeRegistry.rootScopeQualifier, PopupRepository::class, null, def7, Kind.Factory)
        module.indexPrimaryType(FactoryInstanceFactory(defn7))
        val def8 = KoinDefinition(18)
        val defn8 = BeanDefinition(ScopeRegistry.rootScopeQualifier, S3Client::class, null, def8, Kind.Factory)
        module.indexPrimaryType(FactoryInstanceFactory(defn8))
        val def9 = KoinDefinition(19)
        val defn9 = BeanDefinition(ScopeRegistry.rootScopeQualifier, PopupStorage::class, null, def9, Kind.Factory)
        sendWrapped(defn9, module)
        return Unit
    }

    // idx:23
    private fun invoke23(receiver: Any): Any? {
        // No-op callback: the receiver is ignored.
        return Unit
    }

    // idx:24
    private fun invoke24(module: Module): Any? {
        val def10 = KoinDefinition(20)
        // The server DAO (registered twice, from definitions 20 and 21, which build the same DAO),
        // the remote config client and the config parser each get one shared instance. The view
        // models below get a new instance per request.
        val defn10 = BeanDefinition(ScopeRegistry.rootScopeQualifier, ServerDao::class, null, def10, Kind.Singleton)
        module.indexPrimaryType(SingleInstanceFactory(defn10))
        val def11 = KoinDefinition(21)
        // Uses the same type, no qualifier and root scope as the previous registration, so both
        // map to the same lookup key.
        val defn11 = BeanDefinition(ScopeRegistry.rootScopeQualifier, ServerDao::class, null, def11, Kind.Singleton)
        module.indexPrimaryType(SingleInstanceFactory(defn11))
        val def12 = KoinDefinition(22)
        val defn12 = BeanDefinition(ScopeRegistry.rootScopeQualifier, RemoteClient::class, null, def12, Kind.Singleton)
        module.indexPrimaryType(SingleInstanceFactory(defn12))
        val def13 = KoinDefinition(23)
        val defn13 = BeanDefinition(ScopeRegistry.rootScopeQualifier, ConfigParser::class, null, def13, Kind.Singleton)
        module.indexPrimaryType(SingleInstanceFactory(defn13))
        val def14 = KoinDefinition(24)
        val defn14 = BeanDefinition(ScopeRegistry.rootScopeQualifier, ImportViewModel::class, null, def14, Kind.Factory)
        module.indexPrimaryType(FactoryInstanceFactory(defn14))
        val def15 = KoinDefinition(25)
        val defn15 = BeanDefinition(ScopeRegistry.rootScopeQualifier, RenameViewModel::class, null, def15, Kind.Factory)
        sendWrapped(defn15, module)
        return Unit
    }

    // idx:25
    private fun invoke25(module: Module): Any? {
        val def16 = KoinDefinition(26)
        val defn16 = BeanDefinition(ScopeRegistry.rootScopeQualifier, RemoteConfig::class, null, def16, Kind.Singleton)
        module.indexPrimaryType(SingleInstanceFactory(defn16))
        // The qualifier built from the Firebase source key separates this ConfigFetcher from
        // unqualified ones.
        val qualifier2 = Token(RemoteConfigSource.Firebase.key)
        val def17 = KoinDefinition(27)
        val defn17 = BeanDefinition(ScopeRegistry.rootScopeQualifier, ConfigFetcher::class, qualifier2, def17, Kind.Singleton)
        module.indexPrimaryType(SingleInstanceFactory(defn17))
        // Both definitions in this block are indexed directly, with no sendWrapped call.
        return Unit
    }

    // idx:26
    private fun invoke26(module: Module): Any? {
        val def18 = KoinDefinition(28)
        val defn18 = BeanDefinition(ScopeRegistry.rootScopeQualifier, AdjustState::class, null, def18, Kind.Singleton)
        // A single shared AdjustState instance for the root scope.
        module.indexPrimaryType(SingleInstanceFactory(defn18))
        return Unit
    }

    // idx:27
    private fun invoke27(connection: HttpsURLConnection): Any? {
        // Callback that ignores the HTTPS connection.
        return Unit
    }

    // idx:28
    private fun invoke28(connection: HttpURLConnection): Any? {
        // Callback that ignores the HTTP connection.
        return Unit
    }

    // idx:29
    private fun invoke29(module: Module): Any? {
        // Target of the else branch as well as of index 29 itself.
        val def19 = KoinDefinition(29)
        val defn19 = BeanDefinition(ScopeRegistry.rootScopeQualifier, PolicyViewModel::class, null, def19, Kind.Factory)
        sendWrapped(defn19, module)
        return Unit
    }
}
