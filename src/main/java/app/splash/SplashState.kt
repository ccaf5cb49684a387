package app.splash

/**
 * Stage of the splash logo animation: FIRST plays the intro once, SECOND loops until the splash
 * screen is left.
 */
enum class SplashState {
    FIRST,
    SECOND,
}
