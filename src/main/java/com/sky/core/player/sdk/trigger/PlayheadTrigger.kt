package com.sky.core.player.sdk.trigger

/** An action to run once when the main content playhead passes [time]. */
open class PlayheadTrigger(val time: Long, val onTrigger: () -> Unit) {

    open fun isEmptyAdBreakTrigger(): Boolean = false

    companion object {
        /** Selects the triggers that are rebuilt whenever the ad breaks change. */
        fun playheadTriggerRemovalPredicate(): (PlayheadTrigger) -> Boolean = { it.isEmptyAdBreakTrigger() }
    }
}

/** Reports a break without ads to the listeners when the playhead reaches it. */
class EmptyAdBreakTrigger(time: Long, onTrigger: () -> Unit) : PlayheadTrigger(time, onTrigger) {
    override fun isEmptyAdBreakTrigger(): Boolean = true
}

/** Clears subtitles left on screen before an ad cue. */
class StuckSubtitlesRemovalTrigger(time: Long, onTrigger: () -> Unit) : PlayheadTrigger(time, onTrigger)
