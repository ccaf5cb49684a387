package app.host

import app.auth.AuthToken
import app.helpers.CommonUtils.Companion.recordCrashlyticsLog
import globalconfig.GlobalConfigProvider
import kotlinx.coroutines.flow.firstOrNull

suspend fun ApplyConfigTokenCoroutine(token: AuthToken?, store: GlobalConfigProvider) {
    // The token value itself is masked so it never reaches the log.
    recordCrashlyticsLog("HostViewModel -> Change Lib global config with token [${token?.let { "***" }}]")
    // An empty flow or a null config returns without writing anything.
    val oldConfig = store.observeConfig().firstOrNull() ?: return
    // A null token clears the stored token; other config fields keep their values.
    store.updateConfig(oldConfig.copy(token = token?.token))
}
