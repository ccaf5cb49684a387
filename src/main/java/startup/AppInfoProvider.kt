package startup

import android.content.Context
import android.content.pm.ApplicationInfo

/** The list of apps installed on the device, made once at startup. */
object AppInfoProvider {

    /** Empty until [createAppList] has run. */
    var appList: List<ApplicationInfo> = emptyList()
        private set

    /** Reads the installed applications from the package manager of [context]. */
    fun createAppList(context: Context) {
        appList = context.packageManager.getInstalledApplications(0)
    }
}
