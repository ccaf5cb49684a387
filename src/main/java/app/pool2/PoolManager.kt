/*
 * Keeps a cached pool payload that comes from a remote fetch during a timed window and from the
 * local configs.json otherwise. rotatePool fetches remotely, caches the result, stores the
 * window's end time and schedules a DelayedRefresh. When that fires, refresh clears the window and
 * recaches the local payload. The window key and expiryJob are the shared state. init re-arms the
 * timer from a saved end time, or resets at once if that time has already passed.
 */
package app.pool2

import android.content.Context
import app.config.PoolConfig
import app.prefs.AppPreferences
import app.remote.RemotePoolSource
import app.remoteconfig.RemoteConfig
import app.storage2.PreferenceStore
import app.storage2.SecurePrefsStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class PoolManager(
    private val storage: RemotePoolSource,
    private val context: Context,
    private val contextProvider: AppPreferences,
    val poolStorage: PreferenceStore,
    private val settings: RemoteConfig,
    private val json: Json,
) {
    /**
     * SupervisorJob keeps one failed timer coroutine from cancelling the scope for the ones that
     * follow.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The preferences the pool's delay and expiration ranges are kept in. */
    val preferences: AppPreferences get() = contextProvider
    /**
     * Holds at most one pending expiry timer; each new schedule cancels the previous one first.
     */
    private var expiryJob: Job? = null

    /** The timer's runner step: [rotatePool]. */
    suspend fun run() = rotatePool()

    suspend fun rotatePool() {
        val now = System.currentTimeMillis()
        // A future end time means a window is still active, so the method returns without
        // fetching. -1 and past values fall through.
        contextProvider.prefs.getLong(KEY_USE_REMOTE_UNTIL, -1L).takeIf { until ->
            1 + now <= until && until <= 0x7fffffffffffffffL
        }?.let { until ->
            formatDuration(until - now)
            return
        }
        // A null from fetchPayload, including any exception it swallowed, leaves the current
        // window and cache unchanged.
        val payload = fetchPayload() ?: return
        val minMinutes = contextProvider.prefs.getLong("com.brivofen.pool.expiration.min", 180L)
        val maxMinutes = contextProvider.prefs.getLong("com.brivofen.pool.expiration.max", 360L)
        // The window length is a whole number of minutes drawn from the stored range. With the
        // defaults 180..360, a draw of 240 gives 14,400,000 ms. random() throws if the stored
        // minimum exceeds the maximum.
        val durationMs = 60_000L * (minMinutes..maxMinutes).random()
        contextProvider.putLong(now + durationMs, KEY_USE_REMOTE_UNTIL)
        (poolStorage as SecurePrefsStorage).prefs.edit().apply {
            putString(KEY_POOL_PAYLOAD, payload)
            apply()
        }
        formatDuration(durationMs)
        expiryJob?.cancel()
        expiryJob = scope.launch {
            DelayedRefresh(this@PoolManager, durationMs).run()
        }
    }

    suspend fun refresh() {
        // Removing the end time lets the next rotatePool fetch remotely again.
        contextProvider.remove(KEY_USE_REMOTE_UNTIL)
        (poolStorage as SecurePrefsStorage).prefs.edit().apply {
            remove(KEY_ACTIVE_POOL)
            apply()
        }
        // A null local payload removes the cached entry rather than leaving the remote payload in
        // place.
        loadPayload().let { payload ->
            if (payload == null) {
                (poolStorage as SecurePrefsStorage).prefs.edit().apply {
                    remove(KEY_POOL_PAYLOAD)
                    apply()
                }
            } else {
                (poolStorage as SecurePrefsStorage).prefs.edit().apply {
                    putString(KEY_POOL_PAYLOAD, payload)
                    apply()
                }
            }
        }
        expiryJob?.cancel()
        expiryJob = null
    }

    /**
     * Emits the stored encrypted pool payload, or loads it from configs.json (then caches it);
     * null when there is none.
     */
    fun payloadFlow(): Flow<String?> = flow {
        PayloadEmitter(this@PoolManager, this).run()
    }

    suspend fun fetchPayload(): String? {
        // Any exception thrown by the remote source becomes null.
        return runCatching { storage.fetch() }.getOrNull()
    }

    fun loadPayload(): String? {
        // This prefers configs.json in the app's files directory. If that file is missing,
        // unreadable or unparsable, the bundled asset is read and parsed instead. Errors while
        // opening the asset are not caught.
        return runCatching { context.getFileStreamPath(CONFIGS_FILE).takeIf { it.exists() }?.let { context.openFileInput(CONFIGS_FILE).bufferedReader().use { reader -> reader.readText() } }
        }.getOrNull()?.let(::parsePayload) ?: context.assets.open(CONFIGS_FILE).bufferedReader().use { reader -> reader.readText() }
            .let(::parsePayload)
    }

    fun parsePayload(payload: String): String? {
        // Malformed JSON yields null instead of throwing.
        return runCatching { json.decodeFromString(PoolConfig.serializer(), payload) }.getOrNull()?.payload
    }

    companion object {
        private const val KEY_USE_REMOTE_UNTIL = "PoolFactory.KEY_USE_REMOTE_UNTIL"
        private const val KEY_ACTIVE_POOL = "ActivePoolStorageImpl.ACTIVE_POOL"
        private const val KEY_POOL_PAYLOAD = "ActivePoolStorageImpl.PAYLOAD"
        private const val CONFIGS_FILE = "configs.json"

        fun formatDuration(milliseconds: Long): String {
            // Truncates to whole seconds: 125,900 ms gives "2m 5s" and 59,999 ms gives "59s".
            val totalSeconds = milliseconds / 1000L
            val minutes = totalSeconds / 60L
            val seconds = totalSeconds % 60L
            return if (minutes > 0L) "${minutes}m ${seconds}s" else "${seconds}s"
        }
    }

    init {
        val now = System.currentTimeMillis()
        // scope and expiryJob are declared above this block, so they are already set when it runs.
        // -1 means no window was ever stored. Any other past value triggers a background reset.
        contextProvider.prefs.getLong(KEY_USE_REMOTE_UNTIL, -1L).let { until ->
            if (until > now) {
                val delayMs = until - now
                formatDuration(delayMs)
                expiryJob?.cancel()
                expiryJob = scope.launch {
                    DelayedRefresh(this@PoolManager, delayMs).run()
                }
            } else if (until != -1L) {
                scope.launch {
                    PoolResetJob(this@PoolManager).run()
                }
            }
        }
    }
}
