package com.belsadex.features.base.viewmodel

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import extensions.getValue
import extensions.setValue

abstract class BaseViewModel : ViewModel() {

    /**
     * Starts as EmptyEvent, so a new collector first receives that until an event is offered.
     */
    private val mutableEventsFlow: MutableStateFlow<Event> = MutableStateFlow(EmptyEvent)
    val eventsFlow: Flow<Event>
        get() = mutableEventsFlow.asStateFlow()

    /**
     * Reads and writes go straight to the state flow's value, so each assignment emits to
     * collectors.
     */
    private var event: Event by mutableEventsFlow

    protected fun offerEvent(e: Event) {
        // Reset first so that an equal event is still emitted by the state flow
        if(e == event) {
            event = EmptyEvent
        }
        event = e

    }
}
