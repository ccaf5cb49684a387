/*
 * Loads the list of popups to show, trying Remote Config first and then S3, and maps the raw
 * responses into Popup objects through mapPopupInfo. Each source taken or failed is logged through
 * recordCrashlyticsLog.
 */
package popup

import app.remoteconfig.RemoteConfig
import app.helpers.CommonUtils.Companion.recordCrashlyticsLog
import app.mapping.mapPopupInfo
import app.network.entity.PopupResponse
import app.popup2.Popup
import app.prefs.AppPreferences
import app.storage.S3Client
import kotlinx.serialization.builtins.ListSerializer

class PopupRepository(private val s3Client: S3Client, val localStore: AppPreferences, private val configSource: RemoteConfig) {
    
    suspend fun fetchPopupInfo(isVpnConnected: Boolean, isFirstLaunch: Boolean?): List<Popup> {
        // A null isFirstLaunch skips Remote Config entirely and goes straight to S3.
        if (isFirstLaunch != null) {
            val remotePopup = configSource.getActiveConfig()?.getString("popup_info_ru")?.takeIf { it.isNotEmpty() }
            if (remotePopup != null && !remotePopup.isBlank()) {
                val json = popupJson
                val list = json.decodeFromString(ListSerializer(PopupResponse.serializer()), remotePopup)
                if (list.isNotEmpty()) {
                    recordCrashlyticsLog("PopupRepository: popup info from Remote Config (popup_info_ru)")
                    return mapPopupInfo(list)
                }
            }
            // Reached only when Remote Config gave no non-empty list: on a first launch the caller
            // gets an exception instead of S3 data, while false falls through to S3.
            if (isFirstLaunch) {
                throw IllegalStateException("No data come from RC, will check next time")
            }
        }
        if (isVpnConnected) {
            try {
                val result = s3Client.fetchPopups()
                recordCrashlyticsLog("PopupRepository: popup info from S3 (VPN connected)")
                return mapPopupInfo(result)
                
            } catch (e: Exception) {
                val errorMsg = e.message
                recordCrashlyticsLog("PopupRepository: failed to fetch popup info from S3 (VPN connected) -> ${errorMsg}")
                
            }
        }
        // Also runs after a failed VPN fetch, so with the VPN connected S3 can be asked twice; any
        // exception here ends in an empty list.
        try {
            return mapPopupInfo(s3Client.fetchPopups())
            
        } catch (e: Exception) {
            val errorMsg = e.message
            recordCrashlyticsLog("PopupRepository: failed to fetch popup info from S3 (fallback) -> ${errorMsg}")
            
            return emptyList()
        }
    }
}
