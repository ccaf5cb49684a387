package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * The VPN library's background scope, registered once in the service locator; its context (job,
 * dispatcher and exception handler) is fixed by [startup.ScopeFactory.create].
 */
class TaskScope(override val coroutineContext: CoroutineContext) : CoroutineScope
