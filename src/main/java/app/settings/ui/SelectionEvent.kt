package app.settings.ui

/**
 * A choice made in one of the settings screen's selection sheets: a location or a protocol,
 * each named by its id.
 */
internal sealed class SelectionEvent
