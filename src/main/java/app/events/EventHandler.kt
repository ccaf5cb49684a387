package app.events

/** A screen's event sink: each UI callback hands its event object to it. */
typealias EventHandler = (Any?) -> Unit
