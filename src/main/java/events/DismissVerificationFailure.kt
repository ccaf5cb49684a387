package events

import com.belsadex.features.base.viewmodel.Event

/** The user gave up checking the purchase. */
object DismissVerificationFailure : Event
