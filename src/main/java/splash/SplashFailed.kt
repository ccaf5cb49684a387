package splash

/**
 * The splash screen has failed.
 */
data object SplashFailed
