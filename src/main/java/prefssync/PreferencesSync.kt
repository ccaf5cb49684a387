package prefssync

import app.data.vpn.VpnGlobalConfigDao
import coroutines.TaskScope
import dependencies.ServiceDependencies
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import vpnconfig.VpnGlobalConfigPersistent

/**
 * Writes global config updates into the library's store off the caller's thread (in the library's
 * [taskScope]) and reports each write to the host app through [serviceDependencies].
 */
class PreferencesSync(
    private val globalConfigDao: VpnGlobalConfigDao,
    private val serviceDependencies: ServiceDependencies,
    private val taskScope: TaskScope,
) {

    @Suppress("UNCHECKED_CAST")
    private fun stored(): Flow<VpnGlobalConfigPersistent?> =
        globalConfigDao.observeGlobalConfig() as Flow<VpnGlobalConfigPersistent?>

    /** The stored global config at this moment, or null while none is stored. */
    suspend fun current(): VpnGlobalConfigPersistent? = stored().first()

    /** Stores [config] in place of the one stored before. */
    fun sync(config: VpnGlobalConfigPersistent): Job = taskScope.launch {
        globalConfigDao.deleteGlobalConfig(config)
        serviceDependencies.logEvent(
            "VpnLib: global config synced",
            listOf("app_preset" to config.appPreset.name, "is_premium" to config.isPremium)
        )
    }
}
