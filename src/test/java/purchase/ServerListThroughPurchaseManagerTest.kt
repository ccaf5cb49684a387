package purchase

import app.flow3.ServersRepositoryImpl
import app.geo.countries.WidgetUpdater
import app.geo2.ContentMode
import app.payment.remote.PaymentRemoteSource
import app.prefs.AppPreferences
import app.server.dao.SelectedServerDaoImpl
import app.server.dao.ServerDaoImpl
import app.server.dao.ServerNodeDaoImpl
import backend.ProgramAgainstStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The servers screen's data path: the stand-in's server list loaded and stored by
 * ServersRepositoryImpl, read and marked favourite through PurchaseManager, and a server picked.
 */
@RunWith(RobolectricTestRunner::class)
class ServerListThroughPurchaseManagerTest : ProgramAgainstStandIn() {

    @Test
    fun serverListFavouriteAndSelection(): Unit = runBlocking {
        val repository = ServersRepositoryImpl(
            application,
            ServerDaoImpl(database),
            ServerNodeDaoImpl(database),
            SelectedServerDaoImpl(database),
            WidgetUpdater(api),
            settings,
            AppPreferences(application.getSharedPreferences("servers-test", 0)),
        )
        val manager = PurchaseManager(PaymentRemoteSource(repository))

        manager.dataSource.connectionManager.loadServers(ContentMode.DE, "de", false, false)
        val servers = manager.serversFlow().first()!!
        assertEquals(listOf("Germany", "Netherlands", "United States"), servers.map { it.name })
        assertEquals(listOf(false, false, false), servers.map { it.isFavourite })

        manager.setFavourite(servers[1].id, true)
        assertEquals(listOf(false, true, false), manager.serversFlow().first()!!.map { it.isFavourite })

        manager.dataSource.selectServer(servers[2].id)
        assertEquals("United States", manager.dataSource.getPaymentById(servers[2].id)?.name)
    }
}
