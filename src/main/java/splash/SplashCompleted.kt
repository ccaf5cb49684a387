package splash

/**
 * The splash screen has completed.
 */
data object SplashCompleted
