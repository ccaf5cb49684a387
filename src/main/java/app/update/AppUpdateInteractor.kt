/*
 * Asks the repository whether an update exists and maps its result one-to-one onto AppUpdateType.
 * It then logs the pair and returns it, with the repository's second value passed through
 * untouched.
 */
package app.update

import app.update2.AppUpdateRepository
import app.helpers.CommonUtils

class AppUpdateInteractor(
    val repository: AppUpdateRepository,
) {
    suspend fun isUpdateAvailable(forceCheck: Boolean, isPro: Boolean, flag: Boolean?): Pair<AppUpdateType, Any?> {
        val availability = repository.checkForUpdate(forceCheck, isPro, flag)

        val updateAvailability =
            mapToPackageAvailability(availability.first)

        val result = Pair(updateAvailability, availability.second)
        // The result is logged on every call, including when no update is found.
        CommonUtils.recordCrashlyticsLog("AppUpdateInteractor: isUpdateAvailable -> result = $result")
        return result
    }

    private fun mapToPackageAvailability(availability: AppUpdateResult): AppUpdateType {
        return when (availability) {
            AppUpdateResult.NONE -> AppUpdateType.NONE
            AppUpdateResult.UPDATE -> AppUpdateType.UPDATE
            AppUpdateResult.FORCE_UPDATE -> AppUpdateType.FORCE_UPDATE
        }
    }
}
