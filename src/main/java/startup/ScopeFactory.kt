package startup

import coroutines.TaskScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Builds the library's [TaskScope]. */
object ScopeFactory {

    /**
     * A supervisor scope on the IO dispatcher: one failing task does not cancel the others, and
     * every uncaught failure goes to [errorHandler].
     */
    fun create(errorHandler: CoroutineExceptionHandler): TaskScope =
        TaskScope(SupervisorJob() + Dispatchers.IO + errorHandler)
}
