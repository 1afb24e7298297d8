package app.diagnostics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails

/**
 * Builds ProcessDetails for the processes of this app.
 *
 * Uses ActivityManager.getRunningAppProcesses() to find all processes with same UID.
 */
object ProcessInfoHelper {

    /**
     * Create a ProcessDetails for the given process, not marked as the default process.
     */
    fun createProcessInfo(
        processName: String,
        pid: Int,
        importance: Int
    ): ProcessDetails = buildProcessInfo(processName, pid, importance, false)

    /**
     * When pid and importance are omitted they are 0.
     */
    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false
    ): ProcessDetails =
        ProcessDetails.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setDefaultProcess(isDefaultProcess)
            .build()

    /**
     * Get the current process name for this process.
     */
    private fun getProcessName(): String =
        when {
            // myProcessName exists from API 33, Application.getProcessName from API 28. Older
            // devices get an empty name.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> android.os.Process.myProcessName()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName().orEmpty()
            else -> ""
        }

    /**
     * Find all processes with the same UID as this app.
     * Returns one ProcessDetails per process; the app's main process is marked as default.
     */
    fun findSameUidProcesses(context: Context): List<ProcessDetails> {
        // The UID filter keeps only this app's processes.
        val uid = context.applicationInfo.uid
        // The manifest's main process name. Matching it marks the default process.
        val processName = context.applicationInfo.processName
        // A missing ActivityManager or a null process list yields an empty list instead of
        // failing.
        return (
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        )?.runningAppProcesses
            .orEmpty()
            .filterNotNull()
            .filter { it.uid == uid }
            .map { proc ->
                ProcessDetails.builder()
                    .setProcessName(proc.processName)
                    .setPid(proc.pid)
                    .setImportance(proc.importance)
                    .setDefaultProcess(proc.processName == processName)
                    .build()
            }
    }

    /**
     * Get the ProcessDetails of the current process.
     */
    fun getCurrentProcessInfo(context: Context): ProcessDetails {
        // If this pid is not in the running list, the fallback has importance 0 and is not marked
        // default.
        val currentPid = android.os.Process.myPid()
        return findSameUidProcesses(context)
            .find { it.pid == currentPid }
            ?: buildProcessInfo(getProcessName(), currentPid)
    }
}
