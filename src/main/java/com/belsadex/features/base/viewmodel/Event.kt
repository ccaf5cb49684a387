package com.belsadex.features.base.viewmodel

/**
 * A one-off message from a view model to its screen (a dialog to show, a list that changed, ...),
 * sent through [BaseViewModel.eventsFlow].
 */
interface Event

/** The event flow's value before any event was offered (and between two equal events). */
object EmptyEvent : Event
