package app.home

/**
 * Base type of the events sent to the home screen's view model.
 */
abstract class MenuButtonUpdater
