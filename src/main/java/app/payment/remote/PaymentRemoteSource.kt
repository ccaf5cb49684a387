package app.payment.remote

import app.flow3.ServersRepositoryImpl
import app.geo2.ContentMode
import app.util4.AppUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import servers.Server

class PaymentRemoteSource(private val api: ServersRepositoryImpl) {

    /** The repository that loads the server list; the servers screen refreshes through it. */
    val connectionManager: ServersRepositoryImpl
        get() = api

    /**
     * Returns null when no server is selected for the mode.
     */
    suspend fun createPayment(mode: ContentMode): Server? =
        api.selectServerForMode(mode)?.let { AppUtils.toServerInfo(it) }

    /**
     * Null if nothing loads for the id or no lastUsedServer exists.
     */
    suspend fun getPaymentById(id: Int): Server? =
        api.loadServerById(id)?.lastUsedServer?.let { AppUtils.toServerInfo(it) }

    /** Makes the server with this id the selected one. */
    suspend fun selectServer(id: Int) {
        api.loadServerById(id)
    }

    /** The stored servers as [Server]s; null while none are stored. */
    fun serversFlow(): Flow<List<Server>?> =
        api.observeServers().map { servers -> servers?.map { AppUtils.toServerInfo(it) } }

    suspend fun setFavourite(id: Int, isFavourite: Boolean) {
        api.setFavourite(id, isFavourite)
    }

}
