/*
 * Takes a fresh memory snapshot on each collect call and keeps no state between calls. It reads
 * system RAM from ActivityManager, the Java heap from Runtime and the native heap from Debug, and
 * packs each as a total and used pair.
 */
package com.sky.core.player.sdk.debug.stats

import android.app.ActivityManager
import android.content.Context
import android.os.Debug

class MemoryDataCollector constructor(context: Context) : DataCollector<MemoryData> {

    private companion object {
        private const val TAG = "mem"
    }

    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    private val runtime = Runtime.getRuntime()

    override suspend fun collect(): MemoryData {
        val memoryInfo = ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }

        val systemTotal = memoryInfo.totalMem
        // Used system memory is the total minus what the system reports as available.
        val systemUsed = systemTotal - memoryInfo.availMem
        val systemMemory = MemoryInfo(total = systemTotal, used = systemUsed)

        val javaTotal = runtime.totalMemory()
        // freeMemory counts only unused space in the Java heap allocated so far, not in its
        // maximum.
        val javaUsed = javaTotal - runtime.freeMemory()
        val javaMemory = MemoryInfo(total = javaTotal, used = javaUsed)

        val nativeTotal = Debug.getNativeHeapSize()
        // Allocated native bytes count as used and the native heap size as total.
        val nativeUsed = Debug.getNativeHeapAllocatedSize()
        val nativeMemory = MemoryInfo(total = nativeTotal, used = nativeUsed)

        return MemoryData(
            system = systemMemory,
            java = javaMemory,
            native = nativeMemory,
        )
    }

    override fun tag(): String = TAG
}
