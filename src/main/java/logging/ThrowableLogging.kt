package logging

/** Writes this failure to the program's log as an error. */
fun Throwable.logError() {
    Logger.logError(this)
}
