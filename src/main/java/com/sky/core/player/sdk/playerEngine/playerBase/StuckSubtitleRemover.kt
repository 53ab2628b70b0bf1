/*
 * Clears stuck CEA-608/708 captions around ad cues in live streams by arming playhead triggers
 * from extracted signals. onLoadParams turns the triggers on only for live assets, and
 * onTracksChanged records whether the current text track is CEA-608 or CEA-708.
 * processExtractedSignals parses each new signal into an ad cue and registers a removal trigger
 * 100 before the cue's placement position. When a trigger fires it checks the caption flag at that
 * moment and, if set, clears subtitles 2100 ms later on the main scope.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import com.sky.core.player.addon.common.scte35Parser.data.AdCue
import com.sky.core.player.sdk.common.TextTrackFormat
import com.sky.core.player.sdk.common.TextTrackMetaData
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.trigger.PlayheadTriggerController
import com.sky.core.player.sdk.trigger.StuckSubtitlesRemovalTrigger
import com.sky.core.player.sdk.util.AdCueParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

internal class StuckSubtitleRemover(
    internal val playheadTriggerController: PlayheadTriggerController,
    private val adCueParser: AdCueParser,
    private val mainThreadCoroutineScope: CoroutineScope,
    private val clearSubtitles: () -> Unit
) {
    /**
     * Read when a trigger fires rather than when it is registered, so a track change in between
     * still decides whether clearing happens.
     */
    private var currentTextTrackNeedsClearing = false
    /**
     * Holds the signals already turned into triggers, so a repeated signal does not add a second
     * trigger until the triggers are disabled.
     */
    internal val seenSignals = mutableListOf<Pair<Number, Any>>()

    // Disabling the triggers drops any pending removal triggers and forgets the signals seen so far
    private var areClearingTriggersEnabled by Delegates.observable(initialValue = false) { _, oldValue, newValue ->
        if (oldValue != newValue && !newValue) {
            playheadTriggerController.playheadTriggers.removeAll { it is StuckSubtitlesRemovalTrigger }
            seenSignals.clear()
        }
    }

    /**
     * Runs as the trigger callback and does nothing for non-CEA tracks.
     */
    private fun clearStuckSubtitlesIfNeeded() {
        if (currentTextTrackNeedsClearing) {
            mainThreadCoroutineScope.launch {
                delay(2100L)
                clearSubtitles()
            }
        }
    }

    /**
     * Switching from a live to a non-live load sets the flag from true to false, which drops the
     * pending triggers and seen signals.
     */
    fun onLoadParams(playoutResponse: PlayoutResponse) {
        areClearingTriggersEnabled = PlaybackType.isLive(playoutResponse.assetType)
    }

    /**
     * A null track gives a null format, so no clearing is needed.
     */
    fun onTracksChanged(currentTextTrack: TextTrackMetaData?) {
        val textTrackFormat = currentTextTrack?.format
        currentTextTrackNeedsClearing = (textTrackFormat == TextTrackFormat.CEA_608 ||
                textTrackFormat == TextTrackFormat.CEA_708)
    }

    fun processExtractedSignals(signals: List<Pair<Number, Any>>) {
        // While disabled, incoming signals are not recorded as seen either.
        if (!areClearingTriggersEnabled) return

        // toLong truncates, so a first value of 0.5 becomes 0 and is rejected along with
        // negatives.
        val desiredSignalsFilterPredicate: (Pair<Number, Any>) -> Boolean =
            {
                it.first.toLong() > 0L && !seenSignals.contains(it)
            }

        val desiredSignals = signals.filter(desiredSignalsFilterPredicate)
        seenSignals.addAll(desiredSignals)

        // A signal that fails to parse becomes null and is dropped, so the other signals are still
        // handled.
        val adCues = desiredSignals.mapNotNull {
            runCatching {
                adCueParser.parseSignal(it)
            }.getOrNull()
        }

        // For example, a placement position of 500 arms a trigger at 400, while a position of 100
        // or less gives no trigger.
        val cuesTen = adCues.filter { it.placementPosition - 100L > 0L }
        cuesTen.forEach { cue ->
            val removeTime: Long = (cue.placementPosition - 100L)
            playheadTriggerController.add(
                StuckSubtitlesRemovalTrigger(
                    time = removeTime,
                    onTrigger = { clearStuckSubtitlesIfNeeded() }
                )
            )
        }
    }

    companion object
}
