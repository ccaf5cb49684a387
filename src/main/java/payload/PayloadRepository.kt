package payload

import app.network.client.PayloadClient
import app.remote.RemotePoolSource

/**
 * The backend's encrypted server-pool payload: configs.json, the file the app also bundles and
 * caches under that name (app.pool2.PoolManager), fetched through [payloadClient].
 */
class PayloadRepository(private val payloadClient: PayloadClient) : RemotePoolSource {

    override suspend fun fetch(): String? = payloadClient.postPayload(CONFIGS_FILE).payload

    private companion object {
        const val CONFIGS_FILE = "configs.json"
    }
}
