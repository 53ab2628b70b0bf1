package com.sky.core.player.sdk.trigger

import kotlinx.coroutines.CoroutineScope

interface PlayheadTriggerController {
    val playheadTriggers: MutableList<PlayheadTrigger>

    fun add(trigger: PlayheadTrigger)

    fun addAll(triggers: Collection<PlayheadTrigger>)

    fun clearAllTriggers()

    /** Runs, once, every trigger whose time lies in [range], on [scope]. */
    fun notifyTriggersInPlayheadRange(range: LongRange, scope: CoroutineScope)
}
