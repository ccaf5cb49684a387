package app.payment.remote

import app.flow3.ServersRepositoryImpl
import app.geo2.ContentMode
import app.util4.AppUtils
import app.util4.ServerInfo

class PaymentRemoteSource(private val api: ServersRepositoryImpl) {

    /**
     * Returns null when no server is selected for the mode.
     */
    suspend fun createPayment(mode: ContentMode): ServerInfo? =
        api.selectServerForMode(mode)?.let { AppUtils.toServerInfo(it) }

    /**
     * Null if nothing loads for the id or no lastUsedServer exists.
     */
    suspend fun getPaymentById(id: Int): ServerInfo? =
        api.loadServerById(id)?.lastUsedServer?.let { AppUtils.toServerInfo(it) }

}
