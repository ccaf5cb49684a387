package adevents

/** An ad event passed to the ad coordinator's event callback. */
interface ValdeRiaEvent
