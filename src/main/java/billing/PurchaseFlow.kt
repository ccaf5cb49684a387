package billing

import analytics.AdjustState
import androidx.appcompat.app.AppCompatActivity

/**
 * What a store purchase needs from the moment it is started: the resumed [activity] that hosts
 * the store's purchase sheet and [adjustState] that reports the purchase. Koin builds one per
 * request, so each purchase gets the activity resumed at that time.
 */
class PurchaseFlow(
    val activity: AppCompatActivity,
    val adjustState: AdjustState,
)
