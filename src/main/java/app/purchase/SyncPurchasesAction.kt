/*
 * Retries stored purchases: each local record becomes transaction data, is registered for an order
 * ID and then verified, and verified ones are deleted, leaving the rest stored.
 */
package app.purchase

import app.payment.TransactionData

class SyncPurchasesAction(private val syncManager: PaywallViewModel) {
    suspend fun execute() {
        val repository = syncManager.subscriptionRepository
        val storedPurchases = repository.service.databaseProvider.database.dao().fetchRecords()
        val items = storedPurchases.map { TransactionData(it.productId, it.userId, it.token, it.gateway, it.currency, it.recurring, it.isTrial) }
        for (tx in items) {
            val productId = tx.productId
            val userId = tx.userId
            val token = tx.token
            // Records lacking product, user or token stay stored, as do all records while the
            // email is invalid.
            if (productId == null || userId == null || token == null || !syncManager.isEmailValid()) continue
            // A null recurring flag counts as non-recurring here.
            val orderId = repository.service.registerPurchase(productId, tx.recurring == true)

            val isValid = repository.service.verifyPurchase(userId, orderId.toString(), productId, token)
            if (isValid) {
                // Verified purchases no longer need to be kept locally
                repository.service.databaseProvider.database.dao().deleteRecord(productId)
            }
        }
    }
}
