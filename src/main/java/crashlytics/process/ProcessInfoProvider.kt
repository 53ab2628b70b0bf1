/*
 * Builds the current process's details and gates logging under the FirebaseCrashlytics tag.
 * getCurrentProcessInfo first searches running processes that share the app's UID for this pid. If
 * none matches, it builds a record from the name the OS reports. Every CrashFileProvider directory
 * and ANR getter here returns null. The two companion instances hold no state.
 */
package crashlytics.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log
import crashlytics.model.AnrFiles
import crashlytics.model.ProcessDetails
import crashlytics.model.ProcessDetailsBuilder
import crashlytics.model.ProcessDetailsData
import java.io.File

class ProcessInfoProvider internal constructor() : CrashFileProvider {
    override fun getCacheDir(): File? {
        return null
    }

    override fun getSessionDir(): File? {
        return null
    }

    override fun getReportsDir(): File? {
        return null
    }

    override fun getCustomReportsDir(): File? {
        return null
    }

    override fun getNativeCrashDir(): File? {
        return null
    }

    override fun getFatalCrashDir(): File? {
        return null
    }

    override fun getAnrFiles(): AnrFiles? {
        return null
    }

    /**
     * Without a match, the result has importance 0 and defaultProcess false, even for the main
     * process.
     */
    fun getCurrentProcessInfo(context: Context): ProcessDetails {
        val pid = Process.myPid()
        for (process in getSameUidProcesses(context)) {
            if (process.pid == pid) {
                return process
            }
        }

        // API 34 and above use Process.myProcessName. API 28 to 33 use Application.getProcessName,
        // with null mapped to "". Older versions get an empty name.
        val processName = if (Build.VERSION.SDK_INT > 33) {
            Process.myProcessName()
        } else if (Build.VERSION.SDK_INT >= 28) {
            Application.getProcessName() ?: ""
        } else {
            ""
        }

        return createProcessInfo(processName, pid)
    }

    fun logWarning(logMessage: String, originalException: Exception) {
        if (this.isLoggable(5)) {
            Log.w("FirebaseCrashlytics", logMessage, originalException)
        }
    }

    fun logDebug(logMessage: String) {
        if (this.isLoggable(3)) {
            Log.d("FirebaseCrashlytics", logMessage, null as Throwable?)
        }
    }

    fun logVerbose(logMessage: String) {
        if (this.isLoggable(2)) {
            Log.v("FirebaseCrashlytics", logMessage, null as Throwable?)
        }
    }

    private fun isLoggable(logLevel: Int): Boolean {
        var logsFromHandler = false
        // Android levels INFO (4) and above always pass. DEBUG (3) and VERBOSE (2) pass only when
        // Log.isLoggable enables the tag. So logWarning always logs, while logDebug logs only when
        // the tag's level is set to DEBUG or lower.
        if (4 <= logLevel || Log.isLoggable("FirebaseCrashlytics", logLevel)) {
            logsFromHandler = true
        }

        return logsFromHandler
    }

    companion object {
        @JvmField
        val INSTANCE = ProcessInfoProvider()

        @JvmField
        val INSTANCE_ALT = ProcessInfoProvider()

        /**
         * defaultProcess is always false here, whatever the name, unlike records built from
         * running processes.
         */
        fun createProcessInfo(processName: String, pid: Int, importance: Int = 0): ProcessDetailsData {
            return ProcessDetailsBuilder()
                .processName(processName)
                .pid(pid)
                .importance(importance)
                .defaultProcess(false)
                .build()
        }

        private fun getSameUidProcesses(context: Context): MutableList<ProcessDetailsData> {
            val myUid = context.applicationInfo.uid
            val myProcessName = context.applicationInfo.processName
            // The safe cast and the emptyList fallback turn a missing ActivityManager into an
            // empty result, which sends getCurrentProcessInfo to its fallback.
            val activityManager = context.getSystemService("activity") as? ActivityManager
            val runningAppProcessInfos =
                activityManager?.runningAppProcesses ?: emptyList()

            return runningAppProcessInfos.filterNotNull()
                .asSequence()
                .filter { it.uid == myUid }.map { runningProcess ->
                    val processName = runningProcess.processName
                    // This exception is not caught anywhere in the code shown, so one unnamed
                    // process aborts getCurrentProcessInfo.
                    if (processName == null) {
                        throw NullPointerException("Null processName")
                    } else {
                        return@map ProcessDetailsBuilder()
                            .processName(processName)
                            .pid(runningProcess.pid)
                            .importance(runningProcess.importance)
                            .defaultProcess(processName == myProcessName)
                            .build()
                    }
                }
                .toMutableList()
        }
    }
}
