package adevents

/** The event that asks the ad coordinator to load a new ad. */
object AdReloadEvent : ValdeRiaEvent
