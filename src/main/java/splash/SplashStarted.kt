package splash

/**
 * The splash screen has started.
 */
data object SplashStarted
