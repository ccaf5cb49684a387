package app.splash

/** The splash logo's animation state as the module's state lambda copies it. */
data class ScreenState(val animationType: AnimationType)

/** Where the splash logo's animation is; End once it has played. */
enum class AnimationType { End }
