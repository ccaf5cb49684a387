/*
 * Builds a ConnectionRepository over an in-memory library database and a BillingClient over its
 * interactor. It registers a StatusLauncher as the StatusListener in ServiceLocator and creates a
 * VpnConnectManager. Once the manager reports Disconnected and the repository's status flow has a
 * subscriber, Robolectric starts CharonVpnService with a connect intent. The manager must then
 * report a ConnectedEvent for IKEv2. Waiting for the subscriber first keeps the service's state
 * from being emitted before anything collects it.
 */
package vpn

import android.app.Application
import android.content.Intent
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.status.StatusListener
import app.vpn.ConnectedEvent
import app.vpn.DisconnectedEvent
import app.vpn.Protocol
import billing.BillingClient
import com.vpnlib.persistent.VpnLibraryDatabase
import connectiondb.RoomConnectionLogStore
import connectiondb.RoomConnectionStore
import connectioninteractor.ConnectionInteractor
import connectionrepo.ConnectionRepository
import dependencies.ServiceDependencies
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import locator.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.logic.CharonVpnService

/**
 * The IKEv2 service reports its states through the StatusListener VpnApplication registers
 * (StatusLauncher); VpnConnectManager mirrors them into connectionState.
 */
@RunWith(RobolectricTestRunner::class)
class TunnelStatusFlowTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val database = Room.inMemoryDatabaseBuilder(context, VpnLibraryDatabase::class.java).build()

    @After
    fun tearDown() {
        // ServiceLocator.instances outlives the test, so the listener put there is removed again.
        ServiceLocator.instances.remove(StatusListener::class.java)
        database.close()
    }

    @Test
    fun connectedStateOfTheServiceReachesTheConnectManager() = runBlocking {
        val repository = ConnectionRepository(RoomConnectionStore(database), RoomConnectionLogStore(database))
        val billingClient = BillingClient(ConnectionInteractor(repository))
        // The service finds its listener in this map by class, so it must be registered before the
        // service starts.
        ServiceLocator.instances[StatusListener::class.java] = StatusLauncher(billingClient)
        val events = ArrayList<String>()
        val dependencies = object : ServiceDependencies {
            override fun logEvent(name: String, params: List<Pair<String, Any>>) {
                events.add(name)
            }
        }
        val manager = VpnConnectManager(context, billingClient, dependencies)
        // Both waits share a five-second limit; the test fails with a timeout instead of hanging.
        withTimeout(5_000) {
            manager.connectionState.first { it is DisconnectedEvent }
            // subscriptionCount rises above zero once the manager's collector is attached to the
            // status flow.
            repository.statusFlow.subscriptionCount.first { it > 0 }
        }

        val intent = Intent(context, CharonVpnService::class.java)
            .setAction("com.free.vpn.vpnlib.ACTION_CONNECT")
            .putExtra("com.free.vpn.vpnlib.EXTRA_PROFILE", VpnProfile())
        // create runs onCreate, then startCommand delivers the intent with flags 0 and start id 1.
        Robolectric.buildService(CharonVpnService::class.java, intent).create().startCommand(0, 1)

        val connected = withTimeout(5_000) { manager.connectionState.first { it is ConnectedEvent } }
        // The ConnectedEvent must name IKEv2 as its protocol.
        assertEquals(Protocol.IKEV2, connected.protocol)
    }
}
