package app.provider

import events.EventItem

/**
 * By default every item is accepted.
 */
public fun AppUtils.shouldProcess(item: EventItem): Boolean = true
