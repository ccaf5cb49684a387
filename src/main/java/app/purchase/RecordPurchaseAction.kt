/*
 * Handles a completed purchase: with an invalid email it sends a cancellation and reloads paywall
 * data; otherwise it verifies the purchase against the current config's order ID, reloading on
 * success or saving a local record on failure.
 */
package app.purchase

import app.payment.PurchaseRecord
import app.storage.EntityRecord

class RecordPurchaseAction(private val syncManager: PaywallViewModel, private val purchaseData: PurchaseRecord) {
    suspend fun execute() {
        val repository = syncManager.subscriptionRepository
        if (!syncManager.isEmailValid()) {
            repository.service.sendCancellation(purchaseData.purchaseToken, purchaseData.productId, purchaseData.userId)
            syncManager.loadPaywallData()
            return
        }
        // The !! requires the state to already hold a config; a null value throws here.
        val currentConfig = syncManager.stateFlow.value.value()!!
        val isValid = repository.service.verifyPurchase("", currentConfig.orderId, purchaseData.productId, purchaseData.purchaseToken)
        if (!isValid) {
            // Keep the unverified purchase so it can be synced later
            val latestConfig = syncManager.stateFlow.value.value()!!
            repository.service.databaseProvider.database.dao().saveRecord(EntityRecord(latestConfig.subscriptionId, "", purchaseData.purchaseToken, "play", "USD", latestConfig.isRecurring, "0"))
        } else {
            syncManager.loadPaywallData()
        }
    }
}
