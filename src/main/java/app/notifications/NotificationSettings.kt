package app.notifications

import app.geolocation.GeolocationRepository
import kotlinx.coroutines.flow.first
import purchase.PurchaseManager

/**
 * Koin's single NotificationSettings: reloads the server list (through [purchaseManager]'s
 * servers repository) for the user's last known time zone and stored country, e.g. after the menu
 * has cleared the session token.
 */
class NotificationSettings(
    val purchaseManager: PurchaseManager,
    val geolocationRepository: GeolocationRepository,
) {
    /**
     * Loads the servers as for a user without premium (the free pick of the recommended or auto
     * server); a selection still in the new list is kept.
     */
    suspend fun getServers() {
        val timeZone = geolocationRepository.getLastKnownTimeZone()
        val isoCode = geolocationRepository.geolocationFlow().first()?.isoCode
        purchaseManager.dataSource.connectionManager.loadServers(timeZone, isoCode, false, false)
    }
}
