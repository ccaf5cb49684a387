package prefssync

import app.data.vpn.VpnGlobalConfigDao
import coroutines.TaskScope
import dependencies.ServiceDependencies
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import vpnconfig.VpnGlobalConfigPersistent

/** The library's stored global config as its loaders read it (the last token the host set). */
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
}
