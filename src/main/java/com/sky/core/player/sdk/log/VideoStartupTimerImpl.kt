package com.sky.core.player.sdk.log

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Times a session's start-up: each group of events (OVP, DRM, ads, add-ons, player, session) runs
 * from its first start event to its end event. Events gathered while the session was prefetched
 * count too. Flushing computes the totals and hands them on.
 */
internal class VideoStartupTimerImpl : VideoStartupTimer {

    private val events: Queue<Event> = ConcurrentLinkedQueue()
    private var totals: List<VideoStartupTimeDataItem> = emptyList()

    override fun log(event: Event) {
        events.add(event)
    }

    override fun setPrefetchEvents(events: Queue<Event>) {
        this.events.addAll(events)
    }

    override fun flush(flushCallback: () -> Unit) {
        val drained = generateSequence { events.poll() }.toList()
        totals = drained.groupBy { it.groupName }.mapNotNull { (group, groupEvents) ->
            val start = groupEvents.filter { runCatching { it.isStart }.getOrDefault(false) }.minOfOrNull { it.timestamp }
            val end = groupEvents.filter { runCatching { it.isEnd }.getOrDefault(false) }.maxOfOrNull { it.timestamp }
            if (start != null && end != null && end >= start) VideoStartupTimeDataItem(group, end - start) else null
        }
        flushCallback()
    }

    override fun getVstTotals(): List<VideoStartupTimeDataItem> = totals
}
