package app.host

/**
 * Phase 0 covers token updates, 1 excluded apps, others pool fetching.
 */
suspend fun ConfigErrorHandler(phase: Int, e: Throwable) {
    // The message for each phase is built and written to the error stream.
    System.err.println(when (phase) {
        0 -> "error change global config token $e"
        1 -> "error change global config excluded apps $e"
        else -> "fetchPoolUseCase unexpected error: $e"
    })
}
