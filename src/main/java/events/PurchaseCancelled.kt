package events

import com.belsadex.features.base.viewmodel.Event

/** The purchase could not be verified (or was cancelled); the screen offers to check again. */
object PurchaseCancelled : Event
