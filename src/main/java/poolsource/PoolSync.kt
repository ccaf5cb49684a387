package poolsource

import app.pool.ActivePoolManager
import app.pool2.PoolManager

/**
 * The two pool managers together (KoinDefinition 5): the one that fetches and caches the encrypted
 * payload ([poolManager]) and the one that decrypts it into the active pool
 * ([activePoolManager]). The app component hands it out as its pool module.
 */
class PoolSync(
    val activePoolManager: ActivePoolManager,
    val poolManager: PoolManager,
) {
    /** Fetches a new pool payload when the stored one has expired. */
    val runner: PoolManager get() = poolManager

    /** Rebuilds the active pool from the stored payload. */
    val checker: ActivePoolManager get() = activePoolManager
}
