/*
 * Supplies coroutine dispatchers: each instance picks a qualifier class by its kind, fetches the
 * Executor paired with it from the container and adapts it, while the companion offers one shared
 * instance per kind.
 */
package app.executor

import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

class ExecutorProvider(@JvmField val kind: Int) : t2.d {

    // Wraps the executor registered under the selected qualifier as a coroutine dispatcher.
    override fun b(container: F2.e): Any {
        // Any kind other than 0, 1 or 2, including uiExecutor's 3, takes the last branch.
        val qualifier = when (kind) {
            0    -> s2.a_2::class.java
            1    -> s2.c::class.java
            2    -> s2.b::class.java
            else -> s2.d::class.java
        }
        val exec = container.c(t2.p_2(qualifier, Executor::class.java)) as Executor
        return exec.asCoroutineDispatcher()
    }

    companion object {
        @JvmField val blockingExecutor   = ExecutorProvider(0)
        @JvmField val backgroundExecutor = ExecutorProvider(1)
        @JvmField val lightweightExecutor= ExecutorProvider(2)
        @JvmField val uiExecutor         = ExecutorProvider(3)
    }
}
