package app.pool2

/**
 * Calls refresh once; PoolManager's init uses it to end a window whose end time passed while no
 * timer was running.
 */
class PoolResetJob(private val pool: PoolManager) {
    suspend fun run() {
        pool.refresh()
    }
}
