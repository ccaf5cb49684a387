package events

import com.belsadex.features.base.viewmodel.Event

/** The list a screen shows changed: the screen reads it again from its view model. */
object UpdateListEvent : Event
