/*
 * Turns the provider's ad breaks into an ExoPlayer AdPlaybackState, at most once per handler, and
 * keeps that state current as ads play or fail, sending each new state to the
 * AdsLoader.EventListener it was started with. The player listener hands ad transitions to
 * AdsEventHandler, which calls back into markAdPlayed. The adjustment methods convert between
 * content and stitched positions using the same sorted break list. Break and ad durations are held
 * in microseconds, while the methods take and return milliseconds. Positions need setPlayer and a
 * finished load; release detaches the player and cancels a pending load.
 */
package com.comcast.helio.ads.insert

import android.net.Uri
import com.comcast.helio.ads.AdBreak
import com.comcast.helio.ads.AsyncAltContentProvider
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Inserts the ad breaks of an [AsyncAltContentProvider] into the content: the breaks become the
 * ad groups of the player's ad playback state, and the player's moves between ads and content
 * become ad events (through [AdsEventHandler]). Positions seen by the caller are stitched: the ads
 * played before a content position count in it.
 */
class HelioAdsLoader(
    private val altContentProvider: AsyncAltContentProvider,
    private val eventSubscriptionManager: EventSubscriptionManager,
) : AdsLoader {
    /**
     * Loading runs on the main thread, where the player and the listener callbacks are used.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var player: Player? = null
    private var eventListener: AdsLoader.EventListener? = null
    private var adBreaks: List<AdBreak> = emptyList()
    /**
     * Stays NONE until the breaks arrive; every change makes a new state, since AdPlaybackState is
     * immutable.
     */
    private var adPlaybackState: AdPlaybackState = AdPlaybackState.NONE
    private var adsEventHandler: AdsEventHandler? = null

    private val playerListener = object : Player.Listener {
        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            val current = player ?: return
            adsEventHandler?.handleOnPositionDiscontinuity(
                reason, current.currentAdGroupIndex, current.currentAdIndexInAdGroup, current.isPlayingAd
            )
        }

        // Playback that begins inside an ad (a preroll) reaches it without a discontinuity.
        override fun onPlaybackStateChanged(playbackState: Int) {
            val current = player ?: return
            if (playbackState == Player.STATE_READY && current.isPlayingAd) {
                adsEventHandler?.handleAdEvents(current.currentAdGroupIndex, current.currentAdIndexInAdGroup, true)
            }
        }
    }

    override fun setPlayer(player: Player?) {
        // The old player's listener is removed first, so a replaced player stops reporting into
        // this loader.
        this.player?.removeListener(playerListener)
        this.player = player
        player?.addListener(playerListener)
    }

    override fun setSupportedContentTypes(vararg contentTypes: Int) = Unit

    override fun start(
        adsMediaSource: AdsMediaSource,
        adTagDataSpec: DataSpec,
        adsId: Any,
        adViewProvider: AdViewProvider,
        eventListener: AdsLoader.EventListener
    ) {
        this.eventListener = eventListener
        // A later start, after the state is built, resends that state with its played and failed
        // ads instead of asking the provider again.
        if (adsEventHandler != null) {
            eventListener.onAdPlaybackState(adPlaybackState)
            return
        }
        scope.launch {
            // Other items are dropped, and a postroll at C.TIME_END_OF_SOURCE sorts last, because
            // ad groups must be in position order: breaks at 30 s, end and 0 become groups 0, 30
            // s, end.
            val breaks = altContentProvider.getAltContent().filterIsInstance<AdBreak>()
                .sortedBy { if (it.position == C.TIME_END_OF_SOURCE) Long.MAX_VALUE else it.position }
            // Group indices follow this sorted order, which adBreaks keeps for the adjustment
            // methods.
            var state = AdPlaybackState(adsId, *breaks.map { it.position }.toLongArray())
            breaks.forEachIndexed { group, adBreak ->
                state = state.withAdCount(group, adBreak.ads.size)
                    .withAdDurationsUs(group, *adBreak.ads.map { it.durationUs }.toLongArray())
                adBreak.ads.forEachIndexed { index, ad -> state = state.withAvailableAdUri(group, index, Uri.parse(ad.url)) }
            }
            adBreaks = breaks
            adPlaybackState = state
            adsEventHandler = AdsEventHandler(
                eventSubscriptionManager,
                breaks.map { it.id },
                breaks.map { adBreak -> adBreak.ads.map { it.id } },
                ::markAdPlayed
            )
            // Sent to the listener current when loading ends; after a stop nothing is sent now,
            // and the next start resends the stored state.
            this@HelioAdsLoader.eventListener?.onAdPlaybackState(state)
        }
    }

    /** Marks the ad played; false when there is no such ad or it was already played. */
    private fun markAdPlayed(adGroupIndex: Int, adIndex: Int): Boolean {
        // Rejects indices outside the state and repeated reports of the same ad, so each ad is
        // marked and announced once.
        if (adGroupIndex !in 0 until adPlaybackState.adGroupCount) return false
        val group = adPlaybackState.getAdGroup(adGroupIndex)
        if (adIndex !in 0 until group.count || group.states[adIndex] == AdPlaybackState.AD_STATE_PLAYED) return false
        adPlaybackState = adPlaybackState.withPlayedAd(adGroupIndex, adIndex)
        eventListener?.onAdPlaybackState(adPlaybackState)
        return true
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {
        // The loaded state and handler are kept, so a later start sends them at once.
        this.eventListener = null
    }

    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) = Unit

    override fun handlePrepareError(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int, exception: IOException) {
        // The failed ad is marked so the player skips it; the handler then reports the failure.
        adPlaybackState = adPlaybackState.withAdLoadError(adGroupIndex, adIndexInAdGroup)
        eventListener?.onAdPlaybackState(adPlaybackState)
        adsEventHandler?.handleInsertionFailure(adGroupIndex, adIndexInAdGroup, exception)
    }

    /** All inserted ads, in ms. */
    fun getAdAdjustmentForDuration(): Long = adBreaks.sumOf { it.durationUs } / 1000

    /** The ads played before the current position, in ms (within an ad, up to the ad position). */
    fun getAdAdjustmentForPosition(): Long {
        val current = player ?: return 0
        // contentPosition is in ms, while break positions are in µs.
        val contentUs = current.contentPosition * 1000
        return if (current.isPlayingAd) {
            val group = current.currentAdGroupIndex
            val before = adBreaks.take(group).sumOf { it.durationUs }
            // Inside an ad: all earlier groups plus the earlier ads of this group, then the
            // position within the ad. Groups of 30 s and 20 s + 15 s, second ad of group 1 at 5 s:
            // 50 000 + 5 000 = 55 000 ms.
            val inGroup = adBreaks.getOrNull(group)?.ads?.take(current.currentAdIndexInAdGroup)?.sumOf { it.durationUs } ?: 0
            (before + inGroup) / 1000 + current.currentPosition
        } else {
            // In content, every break at or before the content position counts, a preroll at 0
            // always and a postroll never.
            adBreaks.filter { it.position != C.TIME_END_OF_SOURCE && it.position <= contentUs }.sumOf { it.durationUs } / 1000
        }
    }

    /** The content position of a stitched position; a position inside a break maps to the break. */
    fun getAdjustedSeekValueMs(stitchedPositionMs: Long): Long {
        var adsBeforeMs = 0L
        for (adBreak in adBreaks) {
            // Breaks at 0 (30 s) and 60 s (20 s): stitched 10 000 maps to 0; 100 000 lies in the
            // second break, stitched 90 000 to 110 000, and maps to 60 000; 120 000 maps to 120
            // 000 − 50 000 = 70 000.
            if (adBreak.position == C.TIME_END_OF_SOURCE) continue
            val breakStartStitchedMs = adBreak.position / 1000 + adsBeforeMs
            if (stitchedPositionMs < breakStartStitchedMs) break
            val breakDurationMs = adBreak.durationUs / 1000
            if (stitchedPositionMs < breakStartStitchedMs + breakDurationMs) return adBreak.position / 1000
            adsBeforeMs += breakDurationMs
        }
        return stitchedPositionMs - adsBeforeMs
    }

    override fun release() {
        // Detaching first stops player callbacks; the cancelled scope also drops a load still
        // waiting on the provider, and no start can load afterwards.
        setPlayer(null)
        scope.cancel()
    }
}
