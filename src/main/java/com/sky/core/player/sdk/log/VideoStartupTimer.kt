/*
 * Contract for logging startup events, seeding prefetched ones, flushing, and reporting totals,
 * which are empty by default.
 */
package com.sky.core.player.sdk.log

import java.util.Queue

internal interface VideoStartupTimer {

    fun log(event: Event)

    fun flush(flushCallback: () -> Unit = {})

    fun setPrefetchEvents(events: Queue<Event>)

    fun getVstTotals(): List<VideoStartupTimeDataItem> = emptyList()
}
