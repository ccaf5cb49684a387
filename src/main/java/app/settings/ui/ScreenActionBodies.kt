/*
 * A function object that picks its body by the kind number fixed at construction and applies it to
 * the invoke argument p1, with target and extra as the other inputs captured when it was made. The
 * state-copy kinds return a new state built from p1. The insert kinds run target's Room insert
 * adapter on the SQLiteConnection in p1. The setup kinds configure the engine or client config
 * passed as p1, or remove a callback. Any kind without a branch throws IllegalArgumentException.
 */
package app.settings.ui

import android.net.Uri
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.sqlite.SQLiteConnection
import app.config.sync.AppUpdateStateKey
import app.config.sync.ConnectionConfigResponse
import app.config.sync.ProxyScreenState
import app.data.storage.DatabaseStoreImpl
import app.data.vpn.VpnConfigDaoImpl
import app.data.vpn.VpnConfigInsert
import app.data.vpn.VpnGlobalConfigDaoImpl
import app.data.vpn.VpnGlobalConfigInsert
import vpnconfig.VpnConfigPersistent
import vpnconfig.VpnGlobalConfigPersistent
import app.data.storage.LastKnownAppVersionEntity
import app.connection.ConnectionConfig
import app.connection.ConnectionConfigEntity
import serverdb.ConnectionConfigDaoImpl
import app.protocol.VpnProtocolEntity
import app.stats.VpnStatsEntity
import connectiondb.VpnStatsDaoImpl
import app.di5.ModuleInitializer
import app.geo.GeoInfo
import app.home.HomeViewModel
import app.home.ViewState
import app.payment.SubscriptionData
import app.pkginfo.PackageInfo2
import app.account.AccountEntity
import app.purchase.CheckoutState
import app.push.PushPersistent
import app.server.ServerPersistent
import app.server.ServerNodePersistent
import app.server.ServerSelectionState
import app.servers.ui.ServerItem
import app.settings.LocationUpdateEvent
import app.ui.utils.LinkTextData
import app.util4.toTitle
import app.vpn.ConnectionState
import app.vpn.Protocol
import config.ConfigDaoImpl
import history.HistoryDaoImpl
import location.LocationDaoImpl
import profile.ProfileDaoImpl
import session.SessionDaoImpl
import settings.SettingsDaoImpl
import io.ktor.client.HttpClientConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.jalvovia.ApiClient
import net.jalvovia.ApiClientSetup
import ui.inputcontrols.ListBoxSheetItem
import kotlinx.serialization.json.Json

/**
 * The branches of [ScreenActionHandler] that reach classes this build does not have, moved here
 * unchanged under their kind numbers: the protocol-sheet, home and home-proxy state copies, the
 * checkout copy, the last-known-version, selected-server, server and server-node inserts, and the
 * Ktor engine and client setup.
 */
internal class ScreenActionBodies(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?,
) : (Any?) -> Any? {
    /**
     * Every cast is unchecked at construction, so a kind paired with the wrong target, extra or
     * argument types throws ClassCastException only when invoked.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val state = p1 as ScreenState
            // The title comes from the target protocol. The list holds every protocol in extra,
            // keyed by its value, in the same order.
            val title = (target as Protocol).toTitle()
            // Each item's id is the protocol's value and its label the protocol's title.
            val protocolItems = (extra as List<Protocol>).map {
                ListBoxSheetItem(it.value, it.toTitle(), null)
            }
            // Only title and list change; every other field of the state is kept.
            state.copy(
                title = title,
                list = protocolItems.toImmutableItems()
            )
        }

        2 -> {
            val state = p1 as ViewState
            val item = target as ServerModel
            val appConfig = extra as HomeViewModel
            // Nearest servers use the nearestServer timer. Every other server uses otherServer.
            val disconnectTimer = if (item.isNearest) {
                appConfig.disconnectTimers.nearestServer
            } else {
                appConfig.disconnectTimers.otherServer
            }
            // A server whose id is 0 gets a null load; any other has its load passed through
            // loadRes.
            state.copy(
                domain = state.domain.copy(selectedServer = item),
                selectedServer = ServerProfileItem.of(
                    item.toProfileItem(),
                    if (item.id == 0) null else loadRes(item.load)
                ),
                disconnectTimer = disconnectTimer
            )
        }

        3 -> {
            val state = p1 as ViewState
            val domainState = target as ConnectionState
            // The same ConnectionState feeds both updatedAt and domain.connectionState, so the two
            // stay consistent.
            val updatedAt = domainState.updatedAt
            val domain = state.domain.copy(connectionState = domainState)
            // extra must be the ConnectionResponseEntity; it is stored next to the new connection
            // state.
            state.copy(
                connectionResponseEntity = extra as ConnectionResponseEntity,
                updatedAt = updatedAt,
                domain = domain
            )
        }

        // Inserts the entity in extra using target's adapter on the given connection, and returns
        // whatever insert returns.
        5 -> {
            val connection = p1 as SQLiteConnection
            (target as LastKnownAppVersionDao).insertAdapter.insert(
                connection,
                extra as LastKnownAppVersionEntity
            )
        }

        // The ConnectionState in extra is wrapped in an AppUpdateStateKey, and the config response
        // in target replaces connectionConfig.
        14 -> {
            val state = p1 as ProxyScreenState
            val appUpdateConfig = target as ConnectionConfigResponse
            val appUpdateStateKey = AppUpdateStateKey(extra as ConnectionState)
            state.copy(
                connectionConfig = appUpdateConfig,
                appUpdateStateKey = appUpdateStateKey
            )
        }

        // The plan type comes from target; the plan id and the recurring flag both come from the
        // SubscriptionData in extra.
        18 -> {
            val state = p1 as CheckoutState
            val updated = extra as SubscriptionData
            state.copy(
                planType = target as String,
                planId = updated.id,
                isSubscription = updated.isRecurring
            )
        }

        // Inserts the selected-server row from extra with target's adapter.
        19 -> {
            val connection = p1 as SQLiteConnection
            (target as SelectedServerDao).insertAdapter.insert(connection, extra as ServerSelectionState)
        }

        // Unlike kinds 5 and 19, this returns the id of the new row from insertAndReturnId.
        20 -> {
            val connection = p1 as SQLiteConnection
            (target as ServerDao).insertAdapter.insertAndReturnId(connection, extra as ServerPersistent)
        }

        // Returns the new server node's row id, in the same way as kind 20.
        21 -> {
            val connection = p1 as SQLiteConnection
            (target as ServerNodeDao).insertAdapter.insertAndReturnId(connection, extra as ServerNodePersistent)
        }

        26 -> {
            val engineConfig = p1 as gc.f
            // Unlike kind 25, the previous block is cast as non-null, so null here throws.
            val previousBlock= target as (Any?) -> Unit
            // The previous block runs before the new one, so where both write the same field of
            // the engine config, ModuleInitializer's value is the one kept.
            previousBlock.invoke(engineConfig)

            val newBlock = extra as ModuleInitializer
            newBlock.invoke(engineConfig)
            // Returns Unit so that this branch, like the others, gives the when expression a
            // value.
            Unit
        }

        // p1 is not used; removeCallbacks on target's b_4 is called with the Runnable in extra.
        27 -> {
            val context = target as qd.c
            context.b_4.removeCallbacks(extra as Runnable)
        }

        28 -> {
            // HttpClient setup: engine block and plugin installs
            val config = p1 as HttpClientConfig<gc.f>
            config.engine(ModuleInitializer(8))
            // extra must be the Json instance that ApiClientSetup is built with.
            config.install(kc.h.d_3, ApiClientSetup(extra as Json, 0))
            ic.h.a(config, ModuleInitializer(9))
            // apiClient is read only for apiConfig, which is shared by two plugin configs that
            // differ only in their second argument.
            val apiClient = target as ApiClient
            config.install(mc.y_2.c_3, ClientPluginConfig(apiClient.apiConfig, 1))
            config.install(nc.j_2.a, ClientPluginOptions(0))
            config.install(ic.z_2.b, ClientPluginConfig(apiClient.apiConfig, 0))
        }

        else -> throw IllegalArgumentException("ScreenActionBodies kind $kind is in ScreenActionHandler")
    }
}
