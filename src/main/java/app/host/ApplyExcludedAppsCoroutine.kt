/*
 * Copies the current global config with the given package exclusions and stores it; if the config
 * flow yields nothing, no update happens.
 */
package app.host

import app.helpers.CommonUtils.Companion.recordCrashlyticsLog
import globalconfig.GlobalConfigProvider
import kotlinx.coroutines.flow.firstOrNull

suspend fun ApplyExcludedAppsCoroutine(packages: HashSet<String>, store: GlobalConfigProvider) {
    recordCrashlyticsLog("HostViewModel -> Change Lib global config with excluded apps [$packages]")
    val oldConfig = store.observeConfig().firstOrNull() ?: return
    store.updateConfig(oldConfig.copy(exclusions = packages))
}
