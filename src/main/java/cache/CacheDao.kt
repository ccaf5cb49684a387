package cache

import com.brivofen.persistent.VpnDatabase

/** The app database, shared as one instance for its cached tables. */
class CacheDao(val db: VpnDatabase)
