package events

import com.belsadex.features.base.viewmodel.Event

/** The purchase went through and the account is premium. */
object PurchaseSucceeded : Event
