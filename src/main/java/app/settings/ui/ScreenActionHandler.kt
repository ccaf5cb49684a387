/*
 * Puts many unrelated callbacks behind one (Any?) -> Any?, selected by kind, with target and extra
 * as the two captured values. Most kinds insert one entity through a DAO on the SQLiteConnection
 * passed as p1. Other kinds route clicks on annotated text, clear focus before running a block, or
 * launch a block on Dispatchers.Default. Others chain two callbacks or forward a server item only
 * while a lifecycle is resumed. The listed kinds without a body throw IllegalArgumentException,
 * and every unlisted kind goes to the server-item branch.
 */
package app.settings.ui

import android.net.Uri
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.sqlite.SQLiteConnection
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
import app.geo.GeoInfo
import app.pkginfo.PackageInfo2
import app.account.AccountEntity
import app.push.PushPersistent
import app.servers.ui.ServerItem
import app.settings.LocationUpdateEvent
import app.ui.utils.LinkTextData
import config.ConfigDaoImpl
import history.HistoryDaoImpl
import location.LocationDaoImpl
import profile.ProfileDaoImpl
import session.SessionDaoImpl
import settings.SettingsDaoImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The types of target, extra and p1 are fixed by kind alone, and a wrong pairing only shows up as
 * a ClassCastException when invoke runs.
 */
internal class ScreenActionHandler(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?,
) : (Any?) -> Any? {
    /**
     * The result is the last expression of the chosen branch. Kind 15 is the only branch that
     * calls insertAndReturnId, so its result is the new row id.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        1 -> {
            val connection = p1 as SQLiteConnection
            (target as ConnectionConfigDaoImpl).insertAdapter.insert(connection, extra as ConnectionConfigEntity)
        }

        // Focus is cleared before the block runs, so the block starts with no focused field.
        4 -> {
            (target as FocusManager).clearFocus()
            val block = extra as () -> Unit
            block()
        }

        6 -> {
            val connection = p1 as SQLiteConnection
            (target as VpnStatsDaoImpl).insertAdapter.insert(connection, extra as VpnStatsEntity)
        }

        // Kinds 7 and 8 hand p1 on unchanged to separate insert objects instead of casting it
        // here.
        7 -> VpnConfigInsert(target as VpnConfigDaoImpl, extra as VpnConfigPersistent).invoke(p1)

        8 -> VpnGlobalConfigInsert(target as VpnGlobalConfigDaoImpl, extra as VpnGlobalConfigPersistent).invoke(p1)

        9 -> {
            val connection = p1 as SQLiteConnection
            (target as SessionDaoImpl).insertAdapter.insert(connection, extra as AccountEntity)
        }

        // This kind uses repository.SessionDaoImpl, a different class from the
        // session.SessionDaoImpl that kind 9 casts to.
        10 -> {
            val connection = p1 as SQLiteConnection
            (target as repository.SessionDaoImpl).insertAdapter.insert(connection, extra as VpnProtocolEntity)
        }

        11 -> {
            val connection = p1 as SQLiteConnection
            (target as ProfileDaoImpl).insertAdapter.insert(connection, extra as PackageInfo2)
        }

        12 -> {
            // Dispatches a click to every link whose tagged annotation covers the index
            val index = p1 as Int
            // Here target holds the links and extra holds the annotated text. An item is called
            // only if it has a tag and the text has an annotation with that tag at the index.
            val annotatedItem = target as List<LinkTextData>
            annotatedItem.forEach { item ->
                item.tag?.let { annotationTag ->
                    val range = (extra as AnnotatedString)
                        .getStringAnnotations(annotationTag, index, index)
                        .firstOrNull()
                    if (range != null) {
                        // The value passed is the annotation's tag, which equals the item's tag
                        // because the lookup filtered on it. Several items with matching tags are
                        // each called.
                        item.onClick?.invoke(range.tag)
                    }
                }
            }
        }

        // This store writes through its converter rather than an insertAdapter.
        13 -> {
            val connection = p1 as SQLiteConnection
            (target as DatabaseStoreImpl).converter.insert(
                connection,
                extra as LastKnownAppVersionEntity
            )
        }

        15 -> {
            val connection = p1 as SQLiteConnection
            (target as ConfigDaoImpl).insertAdapter.insertAndReturnId(
                connection,
                extra as ConnectionConfig
            )
        }

        16 -> {
            val connection = p1 as SQLiteConnection
            (target as LocationDaoImpl).insertAdapter.insert(connection, extra as GeoInfo)
        }

        17 -> {
            val connection = p1 as SQLiteConnection
            (target as HistoryDaoImpl).insertAdapter.insert(connection, extra as PushPersistent)
        }

        22 -> {
            val connection = p1 as SQLiteConnection
            (target as SettingsDaoImpl).insertAdapter.insert(connection, extra as LocationUpdateEvent)
        }

        23 -> {
            val index = p1 as Int
            val annotatedString = target as AnnotatedString
            // Only the first annotation of any tag at the index is checked. If a different tag
            // comes first there, the block does not run.
            val annotation = annotatedString.getStringAnnotations(index, index).firstOrNull()
            if (annotation!=null && annotation.tag == "policy_tag") {
                val block = extra as () -> Unit
                block()
            }
            // Unit is returned explicitly so the branch yields the same value whether or not the
            // block ran.
            Unit
        }

        24 -> {
            val uri = p1 as Uri
            val scope = target as CoroutineScope
            val block = extra as (Any?) -> Unit
            // The block runs on Dispatchers.Default and invoke returns before it finishes. The Job
            // is discarded, so only cancelling the scope stops it.
            scope.launch(Dispatchers.Default) {
                block(uri)
            }
            Unit
        }

        25 -> {
            // When there is no previous callback, only newBlock runs. Otherwise the old callback
            // runs first with the same argument.
            val previousBlock= target as ((Any?) -> Unit)?
            previousBlock?.invoke(p1)

            val newBlock = extra as (Any?) -> Unit
            newBlock.invoke(p1)
        }

        // Kinds 0, 2, 3, 5, 14, 18, 19, 20, 21, 26, 27 and 28 reach classes this build does not have;
        // they are kept unchanged in ScreenActionBodies.
        0, 2, 3, 5, 14, 18, 19, 20, 21, 26, 27, 28 -> throw IllegalArgumentException("ScreenActionHandler kind $kind is in ScreenActionBodies")

        else -> {
            // Any kind not matched above lands here. The callback fires only when the lifecycle is
            // at least RESUMED, so a click in STARTED or lower is dropped.
            val o = p1 as ServerItem
            val owner = target as LifecycleOwner
            if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                (extra as (Any?) -> Unit).invoke(o)
            }
            Unit
        }
    }
}
