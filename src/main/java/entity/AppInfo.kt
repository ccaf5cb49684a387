package entity

/**
 * An installed app as the excluded-apps screens list it: its package, its label and its icon as
 * PNG bytes.
 */
class AppInfo(
    val packageName: String,
    val appName: String,
    val icon: ByteArray,
) {
    /** The label, as the list rows show it. */
    val name: String get() = appName
}
