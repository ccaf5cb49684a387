package debug

/** Process-wide debuggable flag, set once at startup from the manifest's FLAG_DEBUGGABLE bit. */
object DebugState {
    /** True when the app is built debuggable; meaningful only once [isInitialized] is true. */
    var isDebuggable: Boolean = false

    /** Set after [isDebuggable] is filled, so later callers do not overwrite it. */
    var isInitialized: Boolean = false
}
