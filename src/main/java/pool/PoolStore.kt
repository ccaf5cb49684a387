package pool

import app.prefs.AppPreferences

/**
 * The server pool's preference store, a Koin definition (KoinDefinition 4) over the app's
 * [preferences]; the pool chain (PoolRepository, core.ShareHelper) is built on it.
 */
class PoolStore(val preferences: AppPreferences)
