/*
 * Emits one payload into a flow collector. If the cached string in secure preferences is
 * non-empty, that string is emitted. Otherwise the payload parsed from configs.json is cached and
 * then emitted, or null is emitted when nothing parses.
 */
package app.pool2

import android.content.SharedPreferences
import app.storage2.SecurePrefsStorage
import kotlinx.coroutines.flow.FlowCollector

class PayloadEmitter(
    private val state: PoolManager,
    private val collector: FlowCollector<String?>,
) {
    /**
     * Both accessors cast the pool's storage to SecurePrefsStorage, so any other store type throws
     * here.
     */
    private val pool: SharedPreferences
        get() = (state.poolStorage as SecurePrefsStorage).prefs

    private val prefs: SharedPreferences
        get() = (state.poolStorage as SecurePrefsStorage).prefs

    suspend fun run() {
        pool.getString(KEY_POOL_PAYLOAD, "")!!.takeIf { it.length > 0 }?.let { stored ->
            collector.emit(stored)
            return
        }
        state.loadPayload().let { payload ->
            if (payload == null) {
                collector.emit(null)
                return
            }
            prefs.edit().apply {
                putString(KEY_POOL_PAYLOAD, payload)
                apply()
            }
            collector.emit(payload)
        }
    }
}

/**
 * This is the same key string PoolManager uses, so both classes share one cached entry.
 */
private const val KEY_POOL_PAYLOAD = "ActivePoolStorageImpl.PAYLOAD"
