package purchase

import app.payment.remote.PaymentRemoteSource
import kotlinx.coroutines.flow.Flow
import servers.Server

/**
 * The server list as the screens use it (Koin's single PurchaseManager, built over
 * [dataSource]): the stored servers as a flow, the favourite flag, and the pick of a server.
 * The paywall and the servers screen read [serversFlow]; the servers screen also toggles
 * favourites, and selects or reloads servers through [dataSource].
 */
class PurchaseManager(val dataSource: PaymentRemoteSource) {

    /** The stored servers, mapped to [Server]; null until the first list has been stored. */
    fun serversFlow(): Flow<List<Server>?> = dataSource.serversFlow()

    /** Stores the favourite flag of one server; the list flow then emits the change. */
    suspend fun setFavourite(id: Int, isFavourite: Boolean) {
        dataSource.setFavourite(id, isFavourite)
    }
}
