package app.session

/**
 * Base type of the events sent to the menu screen's view model.
 */
abstract class MenuEvent
