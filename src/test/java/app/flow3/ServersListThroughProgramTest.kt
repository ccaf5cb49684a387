/*
 * One suspending test against the test backend: the repository writes the server tables,
 * PurchaseManager over PaymentRemoteSource reads them back as a flow and writes favourite flags,
 * and a second load shows that the flags outlive it. The same selection DAO goes into the
 * repository, so its recommended pick can be read back after the load.
 */
package app.flow3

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
import purchase.PurchaseManager

/**
 * The servers screen's list: loaded from the backend stand-in by ServersRepositoryImpl into the
 * app database through the server DAOs, read and favourited through PurchaseManager.
 */
@RunWith(RobolectricTestRunner::class)
class ServersListThroughProgramTest : ProgramAgainstStandIn() {

    @Test
    fun serverListSavedFavouriteToggledAndKept(): Unit = runBlocking {
        val selection = SelectedServerDaoImpl(database)
        val repository = ServersRepositoryImpl(
            application,
            ServerDaoImpl(database),
            ServerNodeDaoImpl(database),
            selection,
            WidgetUpdater(api),
            settings,
            AppPreferences(application.getSharedPreferences("test", 0)),
        )
        val servers = PurchaseManager(PaymentRemoteSource(repository))

        repository.loadServers(ContentMode.OM, "om", false, false)
        // first() takes the flow's current list, and the !! fails the test if that list is null.
        val loaded = servers.serversFlow().first()!!
        assertEquals(listOf(0, 1, 2, 3), loaded.map { it.id })
        // Entry 0 is left out of the name check. Entries 1 to 3 carry these names, so id 2 is
        // Netherlands.
        assertEquals(listOf("Germany", "Netherlands", "United States"), loaded.drop(1).map { it.name })
        assertEquals(listOf(false, false, false, false), loaded.map { it.isFavourite })
        // The recommended pick: the nearest public server without ads.
        assertEquals(1, repository.fetchSelectedServer(ContentMode.OM, "om")!!.id)

        // This marks only id 2 (Netherlands), and the other three entries stay false.
        servers.setFavourite(2, true)
        assertEquals(listOf(2), servers.serversFlow().first()!!.filter { it.isFavourite }.map { it.id })

        // A reload of the list keeps the stored favourite flag.
        repository.loadServers(ContentMode.OM, "om", false, false)
        assertEquals(listOf(2), servers.serversFlow().first()!!.filter { it.isFavourite }.map { it.id })

        servers.setFavourite(2, false)
        assertEquals(emptyList<Int>(), servers.serversFlow().first()!!.filter { it.isFavourite }.map { it.id })
    }
}
