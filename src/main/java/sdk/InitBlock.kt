package sdk

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import listeners.InitCallbackWrapper

/**
 * Starts the Solrivia SDK with [params] (run in the adapter's scope): stores the params, marks the
 * SDK started and tells the host's callback; a start without an app key fails.
 */
class InitBlock(
    private val callback: InitCallbackWrapper,
    private val context: Context,
    private val params: InitParams,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (params.appId.isBlank()) {
            AdapterState.sdkState = SdkState(false)
            callback.onInitializationFailed("Solrivia: app key is empty")
            return
        }
        SdkHolder.initParams = params
        AdapterState.sdkState = SdkState(true)
        callback.onInitializationSucceeded()
    }
}
