package app.viewmodel.state

/**
 * What a screen shows: its data and how far it has come. BaseViewModel keeps one of these and
 * moves it between the kinds below; the data travels along unchanged from kind to kind.
 */
sealed class ScreenState<out S>(open val value: S?) {
    /** The data of whatever kind this is; null while a screen has none yet. */
    fun value(): S? = value
}

/** The screen shows its data; the kind a screen starts in. */
class ContentState<out S>(override val value: S) : ScreenState<S>(value)

/** Work is under way; the screen shows a progress indicator over its data. */
class LoadingState<out S>(override val value: S?) : ScreenState<S>(value)

/** The data was loaded or saved. */
class ConfigLoaded<out S>(override val value: S) : ScreenState<S>(value)

/**
 * Something failed: [error] is what, [value] the data shown before, and [extra] whether the
 * screen cannot go on.
 */
class ErrorState<out S>(throwable: Throwable, previousState: S?, isFatal: Boolean = false) :
    ScreenState<S>(previousState) {
    val error: Throwable = throwable
    val extra: Boolean = isFatal
}
