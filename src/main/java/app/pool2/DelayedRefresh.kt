/*
 * Suspends for delayMillis and then calls refresh on the pool, so cancelling the coroutine during
 * the wait skips the refresh.
 */
package app.pool2

import kotlinx.coroutines.delay

class DelayedRefresh(
    private val pool: PoolManager,
    private val delayMillis: Long,
) {
    suspend fun run() {
        delay(delayMillis)
        PoolManager.formatDuration(delayMillis)
        pool.refresh()
    }
}
