package com.brivofen.feature.widget

/**
 * The home-screen widget's updater as the home screen's view model receives it; the view model
 * takes it without keeping it, so it has no members. The widget's data goes through
 * widget.WidgetStore.
 */
class WidgetUpdater
