package app.version

/** A build of the app: its version name, version code and build type. */
data class AppVersion(
    val versionName: String,
    val versionCode: Int,
    val buildType: String,
)
