package poolsource

import pool.PoolStore

/**
 * The server pool's repository (KoinDefinition 2), over the pool's preference [store].
 */
class PoolRepository(val store: PoolStore)
