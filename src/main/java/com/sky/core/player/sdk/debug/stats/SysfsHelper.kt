/*
 * Reads CPU time counters from procfs: device-wide active and idle ticks from /proc/stat, and this
 * process's time from its own stat file. Each value is taken by splitting the first line on single
 * spaces.
 */
package com.sky.core.player.sdk.debug.stats

import java.io.File
import java.io.FileNotFoundException

class SysfsHelper {
    @Throws(FileNotFoundException::class)
    internal fun getDeviceCpuTimes(): Pair<Long, Long>? {
        // The aggregate cpu label is followed by two spaces, so the split leaves an empty field at
        // index 1 and puts user time at index 2.
        return File(PROC_STAT_PATH).useLines { lines ->
            lines.firstOrNull()?.split(" ")?.let { cpuInfo ->
                val user = cpuInfo[2].toLong()
                val nice = cpuInfo[3].toLong()
                val system = cpuInfo[4].toLong()
                val idle = cpuInfo[5].toLong()

                val active = user + nice + system
                Pair(active, idle)
            }
        }
    }

    @Throws(FileNotFoundException::class)
    internal fun getAppCpuTime(): Long? {
        val pid = android.os.Process.myPid()
        val file = "/proc/%d/stat".format(pid)
        // Index 13 after splitting is the process's utime field, its user-mode CPU ticks.
        return File(file).useLines { lines ->
            lines.firstOrNull()?.split(" ")?.let { cpuInfo ->
                cpuInfo[13].toLong()
            }
        }
    }

    companion object {
        internal const val PROC_STAT_PATH = "/proc/stat"
    }
}
