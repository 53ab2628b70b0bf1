/*
 * Drives an ad overlay and ad lifecycle events from MediaTailor avails for one player at a time.
 * setAvails splits incoming avails into playable and zero-duration lists, and handleAdCuePoints
 * binds the overlay views, places cue markers and may seek for a resume position. startAdUiUpdates
 * (VOD, player position in seconds) or startLiveAdUiUpdates (live, stream epoch seconds offset by
 * the live start time) then poll on the main thread to find the current avail and ad. Each tick
 * sends break beacons for zero-duration avails once per avail id, emits onAdStarted/onAdFinished
 * as the ad index changes, and refreshes the skip button, progress bar and remaining-time text.
 * All state sits in this singleton, so init must run before the loops, and stopAdUiUpdates cancels
 * both loops and drops the player and view references.
 */
package com.vl.talrebex.playersdk.utils

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.module.data.api.Ad
import com.vl.talrebex.playersdk.module.data.api.Avail
import com.vl.talrebex.playersdk.module.data.api.toCustomAd
import com.vl.talrebex.playersdk.module.network.background.mediatailor.AdProgressBeaconManager
import com.vl.talrebex.playersdk.module.network.background.mediatailor.MediaTailorAdsPollingUtil
import com.vl.talrebex.playersdk.module.network.background.mediatailor.VLMediaTailorAPI
import com.vl.talrebex.playersdk.views.VLPlaybackControlView
import com.vl.talrebex.playersdk.views.VLPlayer
import com.vl.talrebex.playersdk.views.VLPlayerView
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Singleton that holds player and view references between init and stopAdUiUpdates; the
 * StaticFieldLeak suppression covers those view fields kept in a static object.
 */
@SuppressLint("StaticFieldLeak")
object AdUiUpdater {
    /**
     * Avail ids of zero-duration avails whose break beacon has already been sent. Every read and
     * write here is wrapped in synchronized on this set, because setAvails rewrites it while the
     * polling loops check and add to it.
     */
    private val firedZeroAvailIds = mutableSetOf<String>()
    /**
     * Tracking URL seen by the last setAvails call that carried one. A different URL clears
     * firedZeroAvailIds so beacons can fire again; a VOD call without a URL resets it to null.
     */
    private var lastTrackingUrl: String? = null
    /**
     * Handle of the VOD polling loop; startAdUiUpdates cancels the previous one before launching,
     * so only one VOD loop runs from here.
     */
    private var adUiUpdateJob: Job? = null
    /**
     * Handle of the live polling loop, cancelled and replaced the same way by
     * startLiveAdUiUpdates.
     */
    private var liveadUiUpdateJob: Job? = null
    /**
     * Overlay views are looked up in handleAdCuePoints and stay null until then, so the loops' UI
     * writes do nothing until that call has run.
     */
    private var adOverlay: View? = null
    private var adSkipButton: Button? = null
    private var adProgressBar: ProgressBar? = null
    private var tvAdTime: TextView? = null
    private var tvAdCount: TextView? = null
    private var tvDotSeparator: TextView? = null
    private var tvSponsoredAd: TextView? = null
    private var ivInfo: ImageView? = null
    /**
     * Source of position, duration and seeks for the VOD paths; set by init and nulled by
     * stopAdUiUpdates.
     */
    private var player: ExoPlayer? = null
    private var vlPlayer: VLPlayer? = null
    private var adBeaconManager: AdProgressBeaconManager? = null
    /**
     * Avails that contain ads, in the order the filter returns them. Cue points, ad lookup and
     * next/previous break times all read this list in order, so "first" and "last" below mean list
     * order, not time order.
     */
    var lastAvails: List<Avail>? = null
    /**
     * Volatile so that a new list written by setAvails or a reset is seen by a coroutine reading
     * it on another thread.
     */
    @Volatile
    private var zeroDurationAvails: List<Avail>? = null
    /**
     * Resume position in milliseconds from init. When positive, the first cue setup either forces
     * the preroll or seeks to the start of the break that contains it.
     */
    private var watchedTime: Long? = null
    private var playerEvents: VLPlayerEvent? = null
    /**
     * Set once cue points have been placed. For VOD it stops handleAdCuePoints from redoing cue
     * and seek work; for live it is ignored and the work repeats on every call.
     */
    private var hasAdAddedCuePts: Boolean = false
    /**
     * Passed to the beacon manager only by the live loop.
     */
    private var adIdManager: AdIdManager? = null

    private const val TAG = "AdUiUpdater"

    /**
     * Maps each avail to a (startMs, endMs) pair, truncating fractional milliseconds. Example:
     * start 30.5 s, duration 15 s gives (30500, 45500). Null when no avails have been set.
     */
    fun getAdCuePoints(): List<Pair<Long, Long>>? {
        return lastAvails?.map { avail ->
            val startMs = avail.startTimeInSeconds * 1000
            val endMs = startMs + avail.durationInSeconds * 1000
            Pair(startMs.toLong(), endMs.toLong())
        }
    }

    /**
     * Encodes each avail as "start#end#duration#count". The duration is left as a Double, so start
     * 10 s, duration 20 s with 2 ads gives "10000#30000#20000.0#2".
     */
    fun getAdCuePointsCount(): List<String>? {
        return lastAvails?.map { avail ->
            val startMs = avail.startTimeInSeconds * 1000
            val endMs = (startMs + (avail.durationInSeconds * 1000)).toLong()
            val durationMs = avail.durationInSeconds * 1000
            val adCount = avail.ads.size
            "${startMs.toLong()}#$endMs#$durationMs#$adCount"
        }
    }

    /**
     * Finds the avail containing the playhead, then the ad inside that avail containing it. VOD
     * checks the half-open range [start, start+duration) in player seconds, while live delegates
     * both checks to VLUtils.isAdInCurrentPosition. Returns null when there are no avails or
     * neither search matches.
     */
    fun getLatestAd(): Ad? {
        var liveStartMs: Long? = null
        try {
            val formatter = DateTimeFormatter.ISO_DATE_TIME.withZone(ZoneOffset.UTC)
            val instant = Instant.from(formatter.parse(MediaTailorAdsPollingUtil.liveStartTime))
            liveStartMs = instant.toEpochMilli()
        } catch (_: Exception) {
        }
        // Without a player the position counts as 0 s, so only an avail starting at 0 can match on
        // the VOD path.
        val currentSec = ((player?.currentPosition ?: 0L) / 1000.0)
        return lastAvails
            ?.firstOrNull { avail ->
                if (!MediaTailorAdsPollingUtil.isLiveStream) {
                    currentSec >= avail.startTimeInSeconds && currentSec < avail.startTimeInSeconds + avail.durationInSeconds
                } else {
                    VLUtils.isAdInCurrentPosition(
                        player,
                        avail.startTimeInSeconds,
                        avail.durationInSeconds
                    )
                }
            }
            ?.ads
            ?.firstOrNull { ad ->
                if (!MediaTailorAdsPollingUtil.isLiveStream) {
                    currentSec >= ad.startTimeInSeconds && currentSec < ad.startTimeInSeconds + ad.durationInSeconds
                } else {
                    VLUtils.isAdInCurrentPosition(
                        player,
                        ad.startTimeInSeconds,
                        ad.durationInSeconds
                    )
                }
            }
    }

    /**
     * Same containment test as the VOD branch of getLatestAd, applied only at the avail level and
     * with no live branch.
     */
    fun getLatestAdsAVail(): Avail? {
        val currentSec = (player?.currentPosition ?: 0L) / 1000.0
        return lastAvails
            ?.firstOrNull { avail ->
                currentSec >= avail.startTimeInSeconds &&
                        currentSec < avail.startTimeInSeconds + avail.durationInSeconds
            }
    }

    /**
     * Drops the playhead to whole seconds, then returns the start of the first avail in the list
     * that begins strictly after it, or 0.0 if none does. Example: at 12.9 s the position counts
     * as 12, so avails at 10 and 30 give 30.0.
     */
    fun getNextAdStartTime(): Double {
        val currentSec = ((player?.currentPosition ?: 0L) / 1000).toLong()
        return lastAvails
            ?.map { it.startTimeInSeconds }
            ?.firstOrNull { it > currentSec } ?: 0.0
    }

    /**
     * Same as getNextAdStartTime, but takes the position from the caller without truncation; the
     * live loop passes seconds measured from the live start.
     */
    fun getNextLiveAdStartTime(currentPositionSec: Double): Double {
        return lastAvails
            ?.map { it.startTimeInSeconds }
            ?.firstOrNull { it > currentPositionSec } ?: 0.0
    }

    /**
     * Returns the end of the last avail in the list whose end is below the whole-second position
     * plus one. Example: at 45.7 s the bound is 46, so an avail covering 30–45 s counts and 45.0
     * is returned. Returns 0.0 when none qualifies.
     */
    fun getPreviousAdEndTime(): Double {
        val currentSec = ((player?.currentPosition ?: 0L) / 1000).toLong()
        return lastAvails
            ?.map { it.startTimeInSeconds + it.durationInSeconds }
            ?.lastOrNull { it < currentSec + 1 } ?: 0.0
    }

    /**
     * Sums ad by ad rather than avail by avail, so a partly played break adds only its finished
     * ads. Example: ads at 0–10 s and 10–20 s with currentSec 15 give 10.0.
     */
    fun getTotalAdsDurationBeforePlayHead(currentSec: Double): Double {
        return lastAvails?.map { avail ->
            // Only ads fully completed before the current time
            val completedAds =
                avail.ads.filter { it.startTimeInSeconds + it.durationInSeconds <= currentSec }

            // Sum their durations
            completedAds.sumOf { it.durationInSeconds }
        }?.sum() ?: 0.0
    }

    /**
     * Cue pairs for zero-duration avails; with a duration of 0, start and end are equal.
     */
    fun getZeroAdCuePoints(): List<Pair<Long, Long>>? {
        return zeroDurationAvails?.map { avail ->
            val startMs = avail.startTimeInSeconds * 1000
            val endMs = startMs + (avail.durationInSeconds * 1000)
            Pair(startMs.toLong(), endMs.toLong())
        }
    }

    // Accepts plain seconds or "mm:ss" / "hh:mm:ss"
    fun parseSkipOffset(offset: String): Double? {
        try {
            if (!offset.contains(":")) {
                return offset.toDoubleOrNull()
            }
            val parts = offset.split(":").map { it.toDouble() }
            when (parts.size) {
                1 -> return parts[0]
                2 -> return parts[0] * 60 + parts[1]
                3 -> return parts[0] * 3600 + parts[1] * 60 + parts[2]
            }
        } catch (_: Exception) {
        }
        return null
    }

    /**
     * For VOD the cue work runs at most once per init; for live it repeats on every call. With
     * non-empty avails it marks cue points done and, if the resume time is positive, either seeks
     * to 0 for a preroll or seeks to the start of the break that contains the resume time. It then
     * hands the avails to the controller as markers. The view lookups at the end run on every
     * call, even when there are no avails.
     */
    fun handleAdCuePoints() {
        if (hasAdAddedCuePts) {
            if (!MediaTailorAdsPollingUtil.isLiveStream)
                return
        }
        lastAvails?.takeIf { it.isNotEmpty() }?.let { avail ->
            hasAdAddedCuePts = true
            val adCuePoints = getAdCuePoints()
            adCuePoints?.let { cuePoints ->
                watchedTime?.let { watchTime ->
                    Log.d("AdCuePoints", "Watch time in ms: $watchTime, Ad Cue Points: ${cuePoints.size}")
                    if (watchTime > 0) {
                        // A preroll is a first cue that starts at 0 and has a positive length.
                        // hasForcedPrerollAd lets the polling loop jump to the resume position
                        // once that break ends.
                        if (cuePoints.isNotEmpty() && cuePoints.first().first == 0L && (cuePoints.first().second) > 0L) {
                            // first cue point is preroll ad
                            vlPlayer?.seekTo(0)
                            hasForcedPrerollAd = true
                        } else {
                            seekPlayerToAdStartIfAvailable(watchTime, cuePoints)
                        }
                    }
                }
            }
            vlPlayer?.playerView?.controller?.setCustomCuePointsFromAvails(avail)

        }

        // Re-binds the overlay views from the player layout on each call; a view missing from the
        // layout leaves its field null, and the updates to it are skipped.
        adOverlay = vlPlayer?.findViewById(R.id.uiAdsAdEndImpl)
        tvAdTime = vlPlayer?.findViewById(R.id.tvAdTime)
        tvAdCount = vlPlayer?.findViewById(R.id.tvAdCount)
        tvDotSeparator = vlPlayer?.findViewById(R.id.tvDotSeparator)
        tvSponsoredAd = vlPlayer?.findViewById(R.id.tvSponsoredAd)
        adSkipButton = vlPlayer?.findViewById(R.id.adSkipButton)
        adProgressBar = vlPlayer?.findViewById(R.id.adProgressBar)
        ivInfo = vlPlayer?.findViewById(R.id.ivInfo)

    }

    /**
     * Stores the collaborators and resets the per-session flags. It leaves avails, fired ids and
     * views alone, which come from setAvails and handleAdCuePoints. It must run before setAvails
     * so that cue setup sees the new player and resume time.
     */
    fun init(
        player: ExoPlayer?,
        vlPlayer: VLPlayer,
        adBeaconManager: AdProgressBeaconManager?,
        playerEvents: VLPlayerEvent?,
        watchedTime: Long?,
        adIdManager: AdIdManager?
    ) {
        this.player = player
        this.vlPlayer = vlPlayer
        this.playerEvents = playerEvents
        this.adBeaconManager = adBeaconManager
        this.watchedTime = watchedTime
        this.hasForcedPrerollAd = false
        this.shouldHonourAdBreakSeek = true
        this.hasAdAddedCuePts = false
        this.adIdManager = adIdManager
        Log.d(
            "VLPlayer",
            "AdUiUpdater initialized with player: ${player.hashCode()}, vlPlayer: ${vlPlayer.hashCode()}"
        )
    }

    /**
     * Set when playback was sent to 0 for a preroll even though a resume time exists; either
     * polling loop clears it after doing the resume seek.
     */
    var hasForcedPrerollAd = false
    /**
     * Restored to true by init and cleared as soon as seekPlayerToAdStartIfAvailable runs.
     */
    var shouldHonourAdBreakSeek = true
    
    /**
     * True only when the playhead lies inside an avail that is first in lastAvails and that starts
     * exactly at 0.0 s.
     */
    fun isPrerollAdPlaying(): Boolean {
        val currentSec = ((player?.currentPosition ?: 0L) / 1000.0)
        val currentAvail = lastAvails?.firstOrNull { avail ->
            currentSec >= avail.startTimeInSeconds &&
                    currentSec < avail.startTimeInSeconds + avail.durationInSeconds
        }
        return currentAvail != null &&
                lastAvails?.indexOf(currentAvail) == 0 &&
                currentAvail.startTimeInSeconds == 0.0
    }
    
    /**
     * Empties the lists instead of nulling them, so the loops keep running but match nothing.
     * Clearing the fired ids lets zero-duration beacons fire again. hasAdAddedCuePts stays as it
     * is, so VOD cue setup is not repeated.
     */
    fun resetAdsInControlView() {
        lastAvails = emptyList()
        zeroDurationAvails = emptyList()
        synchronized(firedZeroAvailIds) {
            firedZeroAvailIds.clear()
        }
        vlPlayer?.playerView?.controller?.setCustomCuePointsFromAvails(emptyList())
        Log.d(TAG,"resetAdsInControlView: cleared all ad cue points and avails,hasAdAddedCuePts: $hasAdAddedCuePts")
    }

    /**
     * Seeks to the resume time itself unless it falls inside a cue range [start, end), in which
     * case it seeks to that break's start so the break plays from its beginning. Example: with cue
     * (30000, 45000), a resume time of 40000 seeks to 30000 and 50000 seeks to 50000. A null
     * resume time means no seek.
     */
    fun seekPlayerToAdStartIfAvailable(
        watchedTime: Long?,
        adCuePoints: List<Pair<Long, Long>>
    ) {
        var seekTimeMs: Long? = watchedTime
        shouldHonourAdBreakSeek=false
        for ((startMs, endMs) in adCuePoints) {
            // startMs and endMs are in ms
            if (watchedTime in startMs..<endMs) {
                // Seek to ad start time
                seekTimeMs = startMs
                Log.d("AdCuePoints", "Seeking to ad start: $startMs")
                break
            }
        }
        Log.d("AdCuePoints", "seekPlayerToAdStartIfAvailable: $seekTimeMs")
        seekTimeMs?.let { seekTime -> player?.seekTo(seekTime) }

    }

    /**
     * Updates the avails and keeps firedZeroAvailIds in step with the tracking URL.
     */
    fun setAvails(avails: List<Avail>, trackingUrl: String? = null) {
        // Non-empty avails for player UI
        lastAvails = with(VLMediaTailorAPI) { avails.filterNonEmptyAvails() }

        // Zero-duration avails are tracked separately
        zeroDurationAvails = with(VLMediaTailorAPI) { avails.filterEmptyAvails() }

        // Cue setup waits for a positive duration. A null player gives -1, and an unknown
        // ExoPlayer duration is also negative, so in both cases the cue work is skipped and only
        // the lists are updated.
        val durationMs = player?.duration ?: -1L
        if (durationMs>0)
        {
            handleAdCuePoints()
        }
        // Handle firedZeroAvailIds based on tracking URL changes
        synchronized(firedZeroAvailIds) {
            // Ids of the zero-duration avails now listed; avails without an id are left out.
            val currentZeroAvailIds = zeroDurationAvails?.mapNotNull { it.availId }?.toSet() ?: emptySet()
            
            // A new URL clears all fired ids. The same URL keeps only ids still listed for live,
            // and keeps everything for VOD. With no URL, live prunes the same way, while VOD
            // clears and forgets the URL so that the next URL counts as changed.
            if (trackingUrl != null) {
                if (trackingUrl != lastTrackingUrl) {
                    // Tracking URL changed - clear all fired events
                    Log.d(TAG, "setAvails: Tracking URL changed from $lastTrackingUrl to $trackingUrl, clearing firedZeroAvailIds")
                    firedZeroAvailIds.clear()
                    lastTrackingUrl = trackingUrl
                } else {
                    // Tracking URL unchanged
                    if (MediaTailorAdsPollingUtil.isLiveStream) {
                        // Live stream - keep only avail IDs that are still present
                        firedZeroAvailIds.retainAll(currentZeroAvailIds)
                    } else {
                        // VOD - don't clear, preserve existing fired events
                        Log.d(TAG, "setAvails: VOD with unchanged tracking URL $trackingUrl, preserving firedZeroAvailIds")
                    }
                }
            } else {
                // No tracking URL provided
                if (MediaTailorAdsPollingUtil.isLiveStream) {
                    firedZeroAvailIds.retainAll(currentZeroAvailIds)
                } else {
                    firedZeroAvailIds.clear()
                    lastTrackingUrl = trackingUrl
                }
            }
        }

        Log.d(
            TAG,
            "setAvails: lastAvails size: " +
                    "${lastAvails?.size}, zeroDurationAvails size: " +
                    "${zeroDurationAvails?.size}," +
                    "durationMs: $durationMs, " +
                    "hasAdAddedCuePts: $hasAdAddedCuePts, " +
                    "isLive: ${MediaTailorAdsPollingUtil.isLiveStream}, " +
                    "trackingUrl: $trackingUrl"
        )
    }

    /**
     * VOD polling loop on the main dispatcher, since it writes to views. The loop-local refs
     * remember the ad that onAdStarted reported, so the matching onAdFinished describes that same
     * ad after the playhead has moved on.
     */
    fun startAdUiUpdates() {
        adUiUpdateJob?.cancel()
        adUiUpdateJob = CoroutineScope(Dispatchers.Main).launch {
            var currentAdRef: Ad? = null
            var currentAdIndexRef: Int? = null
            var currentAvailIndexRef: Int? = null
            var currentAvailStartTimeRef: Double? = null
            var currentIndexRef: String? = null
            // -1 means no ad is currently reported as started.
            var lastAdIndex = -1
            var delayDuration = 500L

            while (isActive) {
                // 1. Handle zero-duration ads first (VOD)
                zeroDurationAvails?.let { zeroAvails ->
                    val currentSec = ((player?.currentPosition ?: 0L) / 1000.0)

                    // Fires a break beacon for at most one zero-duration avail per tick: the first
                    // one whose start is within 0.5 s of the playhead and whose id has not fired.
                    // Example: an avail at 60.0 s fires on a tick at 59.7 s. An avail with a null
                    // id is never recorded as fired.
                    synchronized(firedZeroAvailIds) {
                        zeroAvails
                            .firstOrNull {
                                kotlin.math.abs(currentSec - it.startTimeInSeconds) <= 0.5 &&
                                        !firedZeroAvailIds.contains(it.availId)
                            }
                            ?.let { currentZeroAvail ->
                                Log.d(TAG, "Tracking Zero Duration Ad: callBreakStartBeaconEvent: currentSec: $currentSec, currentZeroAvail: $currentZeroAvail")
                                adBeaconManager?.callBreakStartEndBeaconEvent(currentZeroAvail)
                                currentZeroAvail.availId?.let { firedZeroAvailIds.add(it) }
                            }
                    }
                }

                val avails = lastAvails
                if (avails != null) {
                    val currentSec = ((player?.currentPosition ?: 0L) / 1000.0)
                    // Half-open containment, the same test as getLatestAdsAVail. indexOfFirst
                    // repeats the search to get the position reported as a 1-based avail index.
                    val currentAvail = avails.firstOrNull {
                        currentSec >= it.startTimeInSeconds &&
                                currentSec < it.startTimeInSeconds + it.durationInSeconds
                    }
                    val currentAvailIndex = avails.indexOfFirst {
                        currentSec >= it.startTimeInSeconds &&
                                currentSec < it.startTimeInSeconds + it.durationInSeconds
                    }

                    if (currentAvail != null) {
                        val ads = currentAvail.ads
                        val currentAdIndex = ads.indexOfFirst {
                            currentSec >= it.startTimeInSeconds &&
                                    currentSec < it.startTimeInSeconds + it.durationInSeconds
                        }
                        if(!MediaTailorAdsPollingUtil.isLiveStream && (player?.isPlaying == true))
                            Log.d(TAG, "Tracking Ad: syncAvails: currentSec: $currentSec, currentAvailIndex: $currentAvailIndex, currentAdIndex: $currentAdIndex,lastAdIndex:$lastAdIndex")
                        // ---- Just Started ----
                        if (lastAdIndex == -1 && currentAdIndex != -1) {
                            Log.d("VLPlayer", "Tracking Ad: onAdStarted: currentSec: $currentSec, currentAvailIndex: $currentAvailIndex, currentAdIndex: $currentAdIndex,lastAdIndex:$lastAdIndex")
                            adBeaconManager?.start(ads, currentAvail.availId, currentAdIndex)

                        }

                        // ---- Track ad start/finish events ----
                        if (currentAdIndex != lastAdIndex) {
                            if (lastAdIndex != -1) {
                                Log.d("VLPlayer", "Tracking Ad: onAdFinished: currentSec: $currentSec, currentAvailIndex: $currentAvailIndex, currentAdIndex: $currentAdIndex,lastAdIndex:$lastAdIndex")
                                playerEvents?.vlPlayerAdEventListener?.onAdFinished(
                                    tag = currentIndexRef ?: "",
                                    customAd = currentAdRef?.let {
                                        it.toCustomAd(
                                            currentAdIndexRef,
                                            currentAvailIndexRef,
                                            currentAvailStartTimeRef,
                                            currentAvail.ads.size
                                        )
                                    }
                                )
                            }

                            if (currentAdIndex != -1) {
                                currentAdRef = ads[currentAdIndex]
                                currentAdIndexRef = currentAdIndex + 1
                                currentAvailIndexRef = currentAvailIndex + 1
                                currentAvailStartTimeRef = currentAvail.startTimeInSeconds
                                // The player tag is converted with toString, so a null tag becomes
                                // the text "null".
                                currentIndexRef = vlPlayer?.tag.toString()

                                playerEvents?.vlPlayerAdEventListener?.onAdStarted(
                                    tag = currentIndexRef ?: "",
                                    customAd = currentAdRef?.let {
                                        it.toCustomAd(
                                            currentAdIndexRef,
                                            currentAvailIndexRef,
                                            currentAvailStartTimeRef,
                                            currentAvail.ads.size
                                        )
                                    }
                                )
                                Log.d("VLPlayer", "Tracking Ad: onAdStarted: currentSec: $currentSec, currentAvailIndex: $currentAvailIndex, currentAdIndex: $currentAdIndex,lastAdIndex:$lastAdIndex")

                            }
                            lastAdIndex = currentAdIndex
                        }

                        // ---- Update UI ----
                        if (currentAdIndex != -1) {
                            val ad = ads[currentAdIndex]
                            adOverlay?.visibility = View.VISIBLE

                            // Example: an ad starting at 30 s lasting 15 s, with the playhead at
                            // 40 s, has 10 s elapsed and 5 s remaining.
                            val adDuration = ad.durationInSeconds
                            val remainingAdTime = adDuration - (currentSec - ad.startTimeInSeconds)
                            val currentAdTime = currentSec - ad.startTimeInSeconds

                            // Skip button
                            val skipSec = ad.skipOffset?.let { parseSkipOffset(it) }
                            adSkipButton?.visibility =
                                if (skipSec != null && currentAdTime >= skipSec) View.VISIBLE else View.GONE

                            // Progress bar
                            val adProgress = if (remainingAdTime <= 1.0) {
                                100
                            } else {
                                (((currentAdTime / adDuration) * 100)
                                    .roundToInt()
                                    .coerceIn(0, 100))
                            }

                            // The time text counts down the whole avail, not the current ad.
                            // Example: an avail at 30 s lasting 45 s, with the playhead at 40 s,
                            // shows 35 s left; negatives are clamped to 0.
                            val currentAvailTime = currentSec - currentAvail.startTimeInSeconds
                            val totalAvailDuration = currentAvail.durationInSeconds
                            val remainingDurationAvail = totalAvailDuration - currentAvailTime
                            val formattedTimeAvails = VLUtils.formatSecondsToTime(remainingDurationAvail.coerceAtLeast(0.0))
                            updateAdInfo(currentAdIndex + 1, ads.size, formattedTimeAvails)
                            adProgressBar?.progress = adProgress
                        } else {
                            // In a gap between ads inside a break, the overlay stays shown, the
                            // counter and dot are hidden, and the bar is reset.
                            updateAdInfo(-1, -1, "")
                            adOverlay?.visibility = View.VISIBLE
                            adProgressBar?.progress =  0
                        }

                    } else {
                        // Outside any avail the overlay is hidden. If an ad was active, this tick
                        // is the break end: playback is resumed and onAdFinished gets the ad count
                        // of the stored avail. It also gets the seconds until the next avail,
                        // where a negative gap, or 0.0 when there is no next avail, is clamped to
                        // 0 and then passed as null.
                        if (MediaTailorAdsPollingUtil.isLiveStream.not())
                            Log.d("TAG", "Tracking Ad: startAduiUpdate: No ad currently playing, currentAvailIndex: $currentAvailIndex,currentSec: $currentSec")
                        adOverlay?.visibility = View.GONE
                        if(lastAdIndex!=-1) {
                            player?.playWhenReady = true
                            var currentSec = ((player?.currentPosition ?: 0L) / 1000.0)
                            val nextAdStartTime = getNextAdStartTime()
                            // Example: at 46 s with the next avail at 120 s, the gap passed on is
                            // 74.0.
                            var timeDifference = nextAdStartTime-currentSec
                            if(timeDifference<0)
                                timeDifference = 0.0
                            Log.d("VLPlayer", "Tracking Ad: onAdFinished: No ad currently playing, lastAdIndex: $lastAdIndex, $timeDifference")
                            playerEvents?.vlPlayerAdEventListener?.onAdFinished(
                                tag = currentIndexRef ?: "",
                                customAd = currentAdRef?.let {
                                    it.toCustomAd(
                                        currentAdIndexRef,
                                        currentAvailIndexRef,
                                        currentAvailStartTimeRef,
                                        currentAvailIndexRef?.let { index -> avails.getOrNull(index - 1) }?.ads?.size
                                    )
                                },
                                 nextAdStartMs = if(timeDifference>0) timeDifference else null
                            )
                            // Clearing the refs makes the next ad take the just-started path and
                            // restart beacons.
                            currentIndexRef = null
                            currentAdRef = null
                            currentAdIndexRef = null
                            currentAvailIndexRef = null
                            currentAvailStartTimeRef = null
                            lastAdIndex = -1

                            // After the forced preroll ends, this does the resume seek once, to
                            // the resume time or to the start of the break containing it.
                            if(hasForcedPrerollAd && (watchedTime ?: 0) > 0) {
                                    val cuePoints = getAdCuePoints() ?: emptyList()
                                    seekPlayerToAdStartIfAvailable(watchedTime, cuePoints)
                                hasForcedPrerollAd = false

                            }
                        }
                    }

                    // ---- Delay Logic ----
                    delayDuration = currentAvail?.ads
                        ?.getOrNull(lastAdIndex)
                        ?.let { ad ->
                            ((ad.durationInSeconds * 0.2) * 1000)
                                .coerceIn(250.0, 1000.0)
                                .toLong() // 250–1000ms
                        } ?: 500L // default when no ad
                } else {
                    delayDuration = 500L
                }

                // delay safely and remain cancellable
                Log.d("VLPlayer", "Tracking Ad: startAduiUpdate: nextDelay: $delayDuration,${vlPlayer?.hashCode()},${adUiUpdateJob?.key}")
                delay(delayDuration)
            }
        }
    }

    /**
     * Live counterpart of startAdUiUpdates. Positions are stream epoch seconds, and avail and ad
     * starts are offsets from MediaTailorAdsPollingUtil.liveStartTime, so every comparison adds
     * the live start in seconds. The live start is parsed again on each tick, and a parse failure
     * makes it 0, so the offsets are then compared as epoch seconds directly. The overlay's
     * visibility changes only while showLiveAdUI is set.
     */
    fun startLiveAdUiUpdates() {
        liveadUiUpdateJob?.cancel()
        liveadUiUpdateJob = CoroutineScope(Dispatchers.Main).launch {
            var currentAdRef: Ad? = null
            var currentAdIndexRef: Int? = null
            var currentAvailIndexRef: Int? = null
            var currentAvailStartTimeRef: Double? = null
            var currentIndexRef: String? = null
            var lastAdIndex = -1
            var delayDuration = 500L
            var currentSec:Double
            var liveStartMs: Long

            while (isActive) {
                // Epoch seconds of the current stream position, or 0.0 when none is available.
                currentSec = VLUtils.getCurrentStreamEpochSeconds(vlPlayer?.player)?:0.0
                try {
                    val formatter = DateTimeFormatter.ISO_DATE_TIME.withZone(ZoneOffset.UTC)
                    val instant = Instant.from(formatter.parse(MediaTailorAdsPollingUtil.liveStartTime))
                    liveStartMs = instant.toEpochMilli()
                } catch (_: Exception) {
                    liveStartMs = 0L
                }
                // 1. Handle zero-duration ads first

                zeroDurationAvails?.let { zeroAvails ->

                    synchronized(firedZeroAvailIds) {
                        zeroAvails
                            .firstOrNull {
                                // Example: with live start L seconds, an avail at offset 120 fires
                                // when the stream position is within 0.5 s of L+120.
                                val adStartSec = liveStartMs /1000.0 + it.startTimeInSeconds
                                kotlin.math.abs(currentSec - adStartSec) <= 0.5 &&
                                        !firedZeroAvailIds.contains(it.availId)
                            }
                            ?.let { currentZeroAvail ->
                                Log.d(TAG, "Tracking Zero Duration Ad: callBreakStartBeaconEvent: currentSec: $currentSec, currentZeroAvail: $currentZeroAvail")
                                adBeaconManager?.callBreakStartEndBeaconEvent(currentZeroAvail)
                                currentZeroAvail.availId?.let { firedZeroAvailIds.add(it) }
                            }
                    }
                }

                val avails = lastAvails
                if (avails != null) {
                    // Containment is left to VLUtils.isAdInCurrentPosition using the player from
                    // vlPlayer, the same check the live branch of getLatestAd uses.
                    val currentAvail = avails.firstOrNull {
                        VLUtils.isAdInCurrentPosition(vlPlayer?.player, it.startTimeInSeconds, it.durationInSeconds)
                    }
                    val currentAvailIndex = avails.indexOfFirst {
                        VLUtils.isAdInCurrentPosition(vlPlayer?.player, it.startTimeInSeconds, it.durationInSeconds)
                    }

                    if (currentAvail != null) {
                        val ads = currentAvail.ads
                        val currentAdIndex = ads.indexOfFirst {
                            VLUtils.isAdInCurrentPosition(vlPlayer?.player, it.startTimeInSeconds, it.durationInSeconds)

                        }

                        // ---- Just Started ----
                        if (lastAdIndex == -1 && currentAdIndex != -1) {
                            Log.d(
                                TAG,
                                "Tracking Ad: onAdStarted: currentSec:" +
                                        ", currentAvailIndex: $currentAvailIndex, currentAdIndex: $currentAdIndex,lastAdIndex:$lastAdIndex"
                            )
                            // The live start, player, id manager and the avail's break tracking
                            // events are passed in addition to what the VOD loop passes.
                            adBeaconManager?.start(ads, currentAvail.availId, currentAdIndex,liveStartMs/1000.0,player,adIdManager,currentAvail.adBreakTrackingEvents)

                        }

                        // ---- Track ad start/finish events ----
                        if (currentAdIndex != lastAdIndex) {
                            if (lastAdIndex != -1) {
                                Log.d(
                                    TAG,
                                    "Tracking Ad: onAdFinished: currentSec: " +
                                            ", currentAvailIndex: $currentAvailIndex, currentAdIndex: $currentAdIndex,lastAdIndex:$lastAdIndex"
                                )
                                playerEvents?.vlPlayerAdEventListener?.onAdFinished(
                                    tag = currentIndexRef ?: "",
                                    customAd = currentAdRef?.let {
                                        it.toCustomAd(
                                            currentAdIndexRef,
                                            currentAvailIndexRef,
                                            currentAvailStartTimeRef,
                                            currentAvail.ads.size
                                        )
                                    }
                                )
                            }

                            if (currentAdIndex != -1) {
                                currentAdRef = ads[currentAdIndex]
                                currentAdIndexRef = currentAdIndex + 1
                                currentAvailIndexRef = currentAvailIndex + 1
                                // Unlike the VOD loop, the avail start reported to listeners is in
                                // absolute epoch seconds.
                                currentAvailStartTimeRef = currentAvail.startTimeInSeconds+(liveStartMs/1000.0)
                                currentIndexRef = vlPlayer?.tag.toString()

                                playerEvents?.vlPlayerAdEventListener?.onAdStarted(
                                    tag = currentIndexRef ?: "",
                                    customAd = currentAdRef?.let {
                                        it.toCustomAd(
                                            currentAdIndexRef,
                                            currentAvailIndexRef,
                                            currentAvailStartTimeRef,
                                            currentAvail.ads.size
                                        )
                                    }
                                )
                                Log.d(
                                    TAG,
                                    "Tracking Ad: onAdStarted: currentSec: " +
                                            ", currentAvailIndex: $currentAvailIndex, currentAdIndex: $currentAdIndex,lastAdIndex:$lastAdIndex"
                                )
                            }
                            lastAdIndex = currentAdIndex
                        }

                        // ---- Update UI ----
                        if (currentAdIndex != -1) {
                            val ad = ads[currentAdIndex]
                            if(MediaTailorAdsPollingUtil.showLiveAdUI)
                                adOverlay?.visibility = View.VISIBLE

                            val adDuration = ad.durationInSeconds
                            val adStartSec = liveStartMs / 1000.0 + ad.startTimeInSeconds
                            // Elapsed time in the ad, measured against its absolute start.
                            val currentAdTime = currentSec - adStartSec

                            // Skip button
                            val skipSec = ad.skipOffset?.let { parseSkipOffset(it) }
                            adSkipButton?.visibility =
                                if (skipSec != null && currentAdTime >= skipSec) View.VISIBLE else View.GONE

                            // Progress bar
                            val adProgress =  ((currentAdTime / adDuration) * 100).toInt()

                            // The avail countdown works like the VOD one, with the avail start
                            // made absolute first.
                            val availStartSec = liveStartMs / 1000.0 + currentAvail.startTimeInSeconds
                            val currentAvailTime = currentSec - availStartSec
                            val totalAvailDuration = currentAvail.durationInSeconds
                            val remainingDurationAvail = (totalAvailDuration - currentAvailTime).coerceAtLeast(0.0)
                            val formattedTimeAvails = VLUtils.formatSecondsToTime(remainingDurationAvail)

                            updateAdInfo(currentAdIndex + 1, ads.size, formattedTimeAvails)
                            adProgressBar?.progress = adProgress
                        } else {
                            updateAdInfo(-1, -1, "")
                            if(MediaTailorAdsPollingUtil.showLiveAdUI)
                                adOverlay?.visibility = View.VISIBLE
                            adProgressBar?.progress =  0
                        }

                    } else {
                        if(MediaTailorAdsPollingUtil.showLiveAdUI)
                            adOverlay?.visibility = View.GONE
                        if(lastAdIndex!=-1) {
                            player?.playWhenReady = true
                            // Converts back to seconds from the live start so the position matches
                            // the avail offsets. Example: at L+200 with the next avail at offset
                            // 260, the gap is 60.
                            val scaledCurrentSec = currentSec - (liveStartMs / 1000.0)
                            val nextAdStartTime = getNextLiveAdStartTime(scaledCurrentSec)
                            var timeDifference = nextAdStartTime-scaledCurrentSec
                            if(timeDifference<0)
                                timeDifference = 0.0
                            Log.d(
                                TAG,
                                "Tracking Ad: onAdFinished: No ad currently playing, lastAdIndex: $lastAdIndex, $timeDifference"
                            )
                            playerEvents?.vlPlayerAdEventListener?.onAdFinished(
                                tag = currentIndexRef ?: "",
                                customAd = currentAdRef?.let {
                                    it.toCustomAd(
                                        currentAdIndexRef,
                                        currentAvailIndexRef,
                                        currentAvailStartTimeRef,
                                        currentAvailIndexRef?.let { index -> avails.getOrNull(index - 1) }?.ads?.size
                                    )
                                },
                                 nextAdStartMs = if(timeDifference>0) timeDifference else null
                            )
                            currentIndexRef = null
                            currentAdRef = null
                            currentAdIndexRef = null
                            currentAvailIndexRef = null
                            currentAvailStartTimeRef = null
                            lastAdIndex = -1

                            // Same one-time resume seek after a forced preroll as in the VOD loop.
                            if(hasForcedPrerollAd && (watchedTime ?: 0) > 0) {
                                val cuePoints = getAdCuePoints() ?: emptyList()
                                seekPlayerToAdStartIfAvailable(watchedTime, cuePoints)
                                hasForcedPrerollAd = false

                            }
                        }
                    }

                    // ---- Delay Logic ----
                    delayDuration = currentAvail?.ads
                        ?.getOrNull(lastAdIndex)
                        ?.let { ad ->
                            ((ad.durationInSeconds * 0.2) * 1000)
                                .coerceIn(250.0, 1000.0)
                                .toLong() // 250–1000ms
                        } ?: 500L // default when no ad
                } else {
                    delayDuration = 500L
                }

                // delay safely and remain cancellable
                Log.d(TAG, "Tracking Ad: startAduiUpdate live: nextDelay: $delayDuration,${vlPlayer?.hashCode()},${adUiUpdateJob?.key}")
                delay(delayDuration)
            }
        }
    }

    /**
     * Nulls the references the loops read, after cancelling both jobs. View references are
     * dropped too; adIdManager and fired ids are left as they are.
     */
    fun stopAdUiUpdates() {
        // Both loops are cancelled before their inputs are nulled; delay is cancellable, so a
        // suspended loop ends at its current wait.
        adUiUpdateJob?.cancel()
        liveadUiUpdateJob?.cancel()
        lastAvails = null
        zeroDurationAvails = null
        hasAdAddedCuePts = false
        // The cue markers are cleared through vlPlayer, so this must run before vlPlayer is nulled
        // below.
        vlPlayer?.playerView?.controller?.setCustomCuePointsFromAvails(emptyList())
        player = null
        vlPlayer = null
        adBeaconManager = null
        playerEvents = null
        watchedTime = null
        adOverlay = null
        adSkipButton = null
        adProgressBar = null
        tvAdTime = null
        tvAdCount = null
        tvDotSeparator = null
        tvSponsoredAd = null
        ivInfo = null
        Log.d(TAG, "AdUiUpdater stopped and reset")
    }

    /**
     * A positive adIndex shows "adIndex of adCount" together with the dot separator; zero or less
     * empties the counter and hides both. The time text and the fixed label are written on every
     * call. Example: (2, 3, "0:35") shows "2 of 3".
     */
    fun updateAdInfo(adIndex: Int, adCount: Int, adTime: String) {
        tvSponsoredAd?.text = "Sponsored Ad"
        tvAdTime?.text = adTime
        tvAdCount?.text = if (adIndex > 0) "$adIndex of $adCount" else ""
        tvAdCount?.visibility = if (adIndex > 0) View.VISIBLE else View.GONE
        tvDotSeparator?.visibility = if (adIndex > 0) View.VISIBLE else View.GONE
        ivInfo?.setOnClickListener {
        }
    }
}
