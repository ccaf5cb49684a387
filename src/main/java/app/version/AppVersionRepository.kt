package app.version

/** Keeps track of the app version the feedback flow last saw. */
class AppVersionRepository(val dataSource: AppVersionDataSource) {

    /** Saves the installed version as the last seen one, in place of any saved before. */
    fun saveCurrentVersion() {
        dataSource.storage.saveVersion(dataSource.buildInfo.appInfo)
    }
}
