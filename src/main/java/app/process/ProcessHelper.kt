/*
 * Builds process descriptors for the app's own uid from the ActivityManager list of running
 * processes, marking the one that runs under the application's main process name.
 * createProcessInfo and the mapping in getSameUidProcesses fill the same builder fields and set
 * the matching flag bits before build. getCurrentProcess looks up the calling pid in that list. If
 * the pid is absent, it builds a descriptor by hand from the platform's own process name.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import app.identity.ProcessInfo
import app.identity.ProcessInfoBuilder
import app.identity.ProcessRecord

object ProcessHelper {

    /**
     * Builds a record for a process missing from the running list. It is never marked as the
     * default process, and importance defaults to 0.
     */
    fun createProcessInfo(processName: String, pid: Int, importance: Int = 0): ProcessRecord {
        val builder = ProcessInfoBuilder()
        builder.processName = processName
        builder.pid = pid
        // Bits 1, 2 and 4 mark pid, importance and the default-process flag as set
        builder.setFlags = (builder.setFlags.toInt() or 1).toByte()
        builder.importance = importance
        builder.isDefaultProcess = false
        builder.setFlags = (builder.setFlags.toInt() or 2 or 4).toByte()
        return builder.build()
    }

    fun getSameUidProcesses(context: Context): ArrayList<ProcessInfo> {
        val applicationInfo = context.applicationInfo
        val uid = applicationInfo.uid
        val mainProcessName = context.applicationInfo.processName
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        // A missing ActivityManager or a null list yields an empty result, and null entries are
        // dropped.
        val processes = activityManager?.runningAppProcesses.orEmpty().filterNotNull()

        val relatedProcesses = processes.filter { it.uid == uid }

        return relatedProcesses.map { runningAppProcessInfo ->
            val builder = ProcessInfoBuilder()
            val processName = runningAppProcessInfo.processName
                ?: throw NullPointerException("Null processName")
            builder.processName = processName
            builder.pid = runningAppProcessInfo.pid
            builder.setFlags = (builder.setFlags.toInt() or 1).toByte()
            builder.importance = runningAppProcessInfo.importance
            builder.setFlags = (builder.setFlags.toInt() or 2).toByte()
            builder.isDefaultProcess = processName == mainProcessName
            builder.setFlags = (builder.setFlags.toInt() or 4).toByte()
            builder.build()
        } as ArrayList<ProcessInfo>
    }

    fun getCurrentProcess(context: Context): ProcessInfo {
        val currentPid = Process.myPid()

        val sameUidProcesses = getSameUidProcesses(context)
        val currentProcess = sameUidProcesses.find { (it as ProcessRecord).pid == currentPid }

        if (currentProcess == null) {
            val processName = when {
                // Above API 33 Process.myProcessName is used, and from API 28
                // Application.getProcessName is used, with null mapped to empty. Older versions
                // leave the name empty.
                Build.VERSION.SDK_INT > 33 -> Process.myProcessName()
                Build.VERSION.SDK_INT >= 28 -> Application.getProcessName() ?: ""
                else -> ""
            }
            return createProcessInfo(processName, currentPid)
        }

        return currentProcess
    }

}
