package com.sky.core.player.sdk.debug.stats

import android.os.Build
import com.sky.core.player.sdk.cvLogger.CvLog
import java.io.FileNotFoundException

/**
 * Cpu data collector.
 *
 * - The difference between total CPU time for the app between sample 1 and sample 2 is δapp.
 * - The difference between total CPU time for the device between sample 1 and sample 2 is δtotal.
 *
 * The percentage of CPU usage for the app = δapp / δtotal * 100
 *
 * The device usage is the share of non-idle time in the device CPU time since the previous sample.
 */
class CpuDataCollector constructor(private val sysfsHelper: SysfsHelper = SysfsHelper()) : DataCollector<CpuData> {

    companion object {
        private const val TAG = "cpu"
    }

    /**
     * These are zero before the first sample, so the first device usage covers all time counted so
     * far.
     */
    private var prevDeviceTotal: Long = 0
    private var prevDeviceIdle: Long = 0
    private var prevAppUserModeTime: Long = 0

    @Throws(FileNotFoundException::class)
    private fun getCpuUsageStats(): CpuData? {
        val (deviceUserModeTime, deviceIdleModeTime) = sysfsHelper.getDeviceCpuTimes() ?: return null
        val deviceDiff = deviceUserModeTime - prevDeviceTotal
        // Share of non-idle time since the last sample; for example, 30 busy and 70 idle ticks
        // give 30%.
        val deviceUsage = deviceDiff * 100.0f / (deviceIdleModeTime - prevDeviceIdle + deviceDiff)

        val appUserModeTime = sysfsHelper.getAppCpuTime()
        val appUsage = if (appUserModeTime == null) {
            -1.0f
        } else {
            // Busy plus idle device time since the last sample is the denominator for the app's
            // share.
            val appDiff = deviceUserModeTime + deviceIdleModeTime - (prevDeviceTotal + prevDeviceIdle)
            // There is no app delta without a previous sample, so the first reading is 0.
            val usage = if (prevAppUserModeTime > 0) {
                (appUserModeTime - prevAppUserModeTime) * 100.0f / appDiff
            } else {
                0.0f
            }

            prevAppUserModeTime = appUserModeTime
            usage
        }

        prevDeviceTotal = deviceUserModeTime
        prevDeviceIdle = deviceIdleModeTime

        return CpuData(
            deviceUsage = deviceUsage,
            appUsage = appUsage,
        )
    }

    override suspend fun collect(): CpuData {
        return try {
            // Missing device times or any thrown error give zeros instead of failing the sample.
            getCpuUsageStats()
        } catch (t: Throwable) {
            CvLog.e(TAG) { "error collecting Cpu data $t" }
            null
        } ?: CpuData(
            deviceUsage = 0.0f,
            appUsage = 0.0f,
        )
    }

    // Not supported on Android API versions > 25.
    override fun isSupported(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.O

    override fun tag(): String = TAG
}
