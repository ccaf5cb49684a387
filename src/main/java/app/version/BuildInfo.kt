package app.version

/** The installed build; [appInfo] is its version. */
class BuildInfo(val appInfo: AppVersion)
