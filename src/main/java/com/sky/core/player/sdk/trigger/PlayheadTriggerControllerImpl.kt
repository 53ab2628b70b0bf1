/*
 * Keeps pending triggers in a copy-on-write list, so triggers can be added while a range is
 * checked, and fires each due trigger once.
 */
package com.sky.core.player.sdk.trigger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class PlayheadTriggerControllerImpl : PlayheadTriggerController {

    override val playheadTriggers: MutableList<PlayheadTrigger> = CopyOnWriteArrayList()

    override fun add(trigger: PlayheadTrigger) {
        playheadTriggers.add(trigger)
    }

    override fun addAll(triggers: Collection<PlayheadTrigger>) {
        playheadTriggers.addAll(triggers)
    }

    override fun clearAllTriggers() {
        playheadTriggers.clear()
    }

    override fun notifyTriggersInPlayheadRange(range: LongRange, scope: CoroutineScope) {
        // Due triggers are removed before launch, so an overlapping later range cannot fire them
        // again. For example, triggers at 3000 and 1000 in 0..5000 are launched 1000 first.
        val due = playheadTriggers.filter { it.time in range }
        if (due.isEmpty()) return
        playheadTriggers.removeAll(due)
        due.sortedBy { it.time }.forEach { trigger -> scope.launch { trigger.onTrigger() } }
    }
}
