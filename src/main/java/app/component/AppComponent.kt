package app.component

import app.flow2.ReviewManager
import app.flow2.SessionStore
import app.vpn.Protocol
import locator.ServiceLocator
import poolsource.PoolSync
import settingsinteractor.SettingsInteractor

/**
 * The app component (KoinDefinition 6, one per process): it holds the pool module and answers for
 * the splash and settings view models as their review manager and protocol store.
 */
class AppComponent(val poolModule: PoolSync) : ReviewManager, SessionStore {

    /** The pool jobs the connection timer runs: the runner fetches a new payload, the checker rebuilds the active pool. */
    val services: PoolSync get() = poolModule

    /** How many minutes a connection waits before the pool is polled again: (min, max), both inclusive. */
    fun pollRange(): Pair<Long, Long> = with(poolModule.poolManager.preferences.prefs) {
        getLong("com.brivofen.pool.delay.min", 30L) to getLong("com.brivofen.pool.delay.max", 60L)
    }

    /** Sets the protocol the VPN library connects with. */
    override suspend fun saveProtocol(protocol: Protocol) {
        ServiceLocator.get(SettingsInteractor::class.java).setProtocol(protocol)
    }
}
