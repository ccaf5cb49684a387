package app.version

/** The saved app version ([storage]) beside the installed one ([buildInfo]). */
class AppVersionDataSource(
    val storage: AppVersionStorage,
    val buildInfo: BuildInfo,
)
