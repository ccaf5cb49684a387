/*
 * Stores two server nodes through ServerNodeDaoImpl and reads them back through NodeServersFlow,
 * checking that each node becomes its own server entry with its id, name, type and load.
 */
package app.servers.ui

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.server.ServerNodePersistent
import app.server.dao.ServerNodeDaoImpl
import com.brivofen.persistent.VpnDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.ServerLocation

@RunWith(RobolectricTestRunner::class)
class NodeServersFlowTest {

    @Test
    fun theStoredNodesOfANodeBuildReachTheListAsOneServerPerNode() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = Room.inMemoryDatabaseBuilder(context, VpnDatabase::class.java).allowMainThreadQueries().build()
        val dao = ServerNodeDaoImpl(db)
        @Suppress("UNCHECKED_CAST")
        val nodes = NodeServersFlow(dao.observeServerNodes() as Flow<List<ServerNodePersistent>?>)

        // Two nodes of server 7: each is its own row, keyed by the node id the selection looks up.
        val stored = arrayListOf(
            ServerNodePersistent(101, "de", "de1.example 1", "premium", 0.25, true, false, false, 7),
            ServerNodePersistent(102, "de", "de2.example 2", "premium", 0.5, false, true, false, 7),
        )
        // Both rows are written before the flow is read, so first() sees them.
        dao.replaceServerNodes(stored)

        // Sorting by id makes the checks independent of the order the rows come back in.
        val servers = nodes.first()!!.sortedBy { it.id }
        assertEquals(listOf(101, 102), servers.map { it.id })
        assertEquals(listOf(101, 102), servers.map { it.nodeId })
        assertEquals(listOf("de1.example 1", "de2.example 2"), servers.map { it.name })
        // The stored "premium" string is read back as ServerLocation.PREMIUM.
        assertEquals(ServerLocation.PREMIUM, servers[0].type)
        assertEquals(0.5, servers[1].load, 0.0)
        db.close()
    }
}
