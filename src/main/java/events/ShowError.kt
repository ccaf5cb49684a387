package events

import com.belsadex.features.base.viewmodel.Event

/** The plans could not be loaded or bought. */
object ShowError : Event
