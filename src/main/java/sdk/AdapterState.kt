package sdk

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The mediation adapter's shared state: the scope the SDK start runs in (replaced by the adapter
 * when it was cancelled) and the SDK's start state (null until a start was tried).
 */
object AdapterState {
    @Volatile
    var scope: CoroutineScope = CoroutineScope(Dispatchers.Main + CoroutineName("SolriviaMobile") + SupervisorJob())

    @Volatile
    var sdkState: SdkState? = null
}
