package app.identity

/**
 * One running process of this app: its name, pid, importance and whether it is the app's main
 * (default) process.
 */
abstract class ProcessInfo {
    abstract val processName: String
    abstract val pid: Int
    abstract val importance: Int
    abstract val isDefaultProcess: Boolean
}
