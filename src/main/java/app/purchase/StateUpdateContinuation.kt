/*
 * With no record, ends loading by rewrapping the state as ConfigLoaded. Otherwise it starts
 * RecordPurchaseAction on the IO dispatcher and returns without waiting for it.
 */
package app.purchase

import app.payment.PurchaseRecord
import app.viewmodel.state.ConfigLoaded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update

internal suspend fun PaywallViewModel.updateStateFromRecord(record: PurchaseRecord?) {
    if (record == null) {
        state.update { ConfigLoaded(it.value()!!) }
    } else {
        launch(Dispatchers.IO) {
            RecordPurchaseAction(this@updateStateFromRecord, record).execute()
        }
    }
}
