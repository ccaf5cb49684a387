package app.splash

/**
 * Base type of the events sent to the splash screen's view model.
 */
abstract class SplashEvent
