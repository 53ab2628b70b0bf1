/*
 * Tracks playback through a pod of ads and sends tracking beacon URLs when each ad starts, passes
 * its quartiles and completes. start() copies the pod and settings, then launches a coroutine on
 * the main dispatcher. That coroutine polls about every 100 ms, works out how many seconds into
 * the current ad playback is, maps that to a Quartile and fires any beacon that AdBeaconTracker
 * has not yet recorded for that avail, ad and index. A positive liveStartTimeInSeconds selects
 * live mode: progress comes from stream epoch time, quartiles use windowed thresholds, and
 * break-level start and end beacons go only to the first and last ad. Otherwise progress comes
 * from the injected position provider and missed quartiles are caught up in one pass. stop()
 * cancels the coroutine and resets the pod, avail id and index, and the loop calls stop() itself
 * when the pod is finished.
 */
package com.vl.talrebex.playersdk.module.network.background.mediatailor

import android.util.Log
import androidx.media3.exoplayer.ExoPlayer
import com.vl.talrebex.playersdk.events.VLOmEventListener
import com.vl.talrebex.playersdk.module.data.api.Ad
import com.vl.talrebex.playersdk.module.data.api.Avail
import com.vl.talrebex.playersdk.module.data.api.TrackingEvent
import com.vl.talrebex.playersdk.utils.AdIdManager
import com.vl.talrebex.playersdk.utils.VLUtils
import com.vl.talrebex.playersdk.views.VLPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch


class AdProgressBeaconManager(
    private val playerPositionProvider: () -> Double // Inject player time logic
) {

    private val tag = "AdProgressBeaconManager"
    /**
     * The loop runs on the main thread. stop() cancels only the launched job and never this scope,
     * so later start() calls can launch on it again.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var job: Job? = null
    /**
     * Holds a private copy of the pod so that clear() in stop() never touches the caller's list.
     */
    private var adPod: MutableList<Ad> = mutableListOf()
    private var currentAvailId: String? = null
    /**
     * Position of the ad being tracked. The loop advances it on completion, on an already-recorded
     * live ad, or when an ad's time has passed during a pause.
     */
    private var adIndex = 0
    /**
     * Any value above 0.0 switches every branch in the loop to live mode.
     */
    private var liveStartTimeInSeconds : Double = 0.0
    private var exoPlayer: ExoPlayer? = null
    private var adIdManager: AdIdManager? = null
    private var adBreakTrackingEvents : List<TrackingEvent>? = null
    /**
     * Set on each tick spent manually paused and cleared on the first tick after playback resumes,
     * which then checks once whether the ad expired.
     */
    var wasPaused = false


    /**
     * Worked example for a 20 s ad: progress 4 gives START, 7 gives FIRST, 12 gives SECOND, 16
     * gives THIRD and 20 or more gives COMPLETE. A zero duration with progress 0 gives COMPLETE
     * straight away.
     */
    private fun calculateQuartile(progress: Double, duration: Double): Quartile {
        return when {
            progress < 0 -> Quartile.UNKNOWN
            progress < 0.25 * duration -> Quartile.START
            progress < 0.5 * duration -> Quartile.FIRST
            progress < 0.75 * duration -> Quartile.SECOND
            progress < duration -> Quartile.THIRD
            else -> Quartile.COMPLETE
        }
    }

    /**
     * The bands have gaps. For a 30 s ad the start threshold is 2.4, START covers 2.4 to 3.6, 3.6
     * to 7.5 falls to UNKNOWN, FIRST covers 7.5 to 15, SECOND 15 to 22.5, THIRD 22.5 to 30 and
     * COMPLETE 30 onward. In live mode only the current band fires, so START is reported only if a
     * poll lands inside its window.
     */
    private fun calculateQuartileForLinear(progress: Double, duration: Double): Quartile {
        // Start threshold depends on the ad duration
        val startThreshold = when {
            duration <= 15.0 -> duration * 0.1
            duration <= 30.0 -> duration * 0.08
            else -> duration * 0.05
        }
        val firstQuartileThreshold = duration * 0.25
        val secondQuartileThreshold = duration * 0.5
        val thirdQuartileThreshold = duration * 0.75

        return when {
            // Not far enough into the ad yet
            progress < startThreshold -> Quartile.UNKNOWN

            // Start event: from startThreshold up to 12% of the ad
            progress >= startThreshold && progress < (0.12*duration) -> Quartile.START

            // First quartile: from 25% to 50%
            progress >= firstQuartileThreshold && progress < secondQuartileThreshold -> Quartile.FIRST

            // Second quartile: from 50% to 75%
            progress >= secondQuartileThreshold && progress < thirdQuartileThreshold -> Quartile.SECOND

            // Third quartile: from 75% to ad end
            progress >= thirdQuartileThreshold && progress < duration -> Quartile.THIRD

            // Ad complete
            progress >= duration -> Quartile.COMPLETE

            else -> Quartile.UNKNOWN
        }
    }

    /**
     * In this mode BreakStart and BreakEnd come only from the ad's own tracking events, and they
     * are sent for every ad in the pod, not once per break.
     */
    private fun fireBeacon(ad: Ad, availId: String, quartile: Quartile) {
        when (quartile) {
            Quartile.START -> {
                callBeaconEvent(quartile, TrackingEventType.Start, ad, availId)
                callBeaconEvent(quartile, TrackingEventType.BreakStart, ad, availId)
                callBeaconEvent(quartile, TrackingEventType.Impression, ad, availId)
            }

            Quartile.FIRST -> {
                callBeaconEvent(quartile, TrackingEventType.FirstQuartile, ad, availId)
            }

            Quartile.SECOND -> {
                callBeaconEvent(quartile, TrackingEventType.MidPoint, ad, availId)
            }

            Quartile.THIRD -> {
                callBeaconEvent(quartile, TrackingEventType.ThirdQuartile, ad, availId)
            }

            Quartile.COMPLETE -> {
                callBeaconEvent(quartile, TrackingEventType.Complete, ad, availId)
                callBeaconEvent(quartile, TrackingEventType.BreakEnd, ad, availId)
            }

          else ->{}
        }
    }

    /**
     * Takes adIndex and podLastIndex as arguments rather than reading fields, so the first-ad and
     * last-ad checks depend only on what the loop passes in.
     */
    private fun fireBeaconForLinear(
        ad: Ad,
        availId: String,
        quartile: Quartile,
        adIndex: Int,
        podLastIndex: Int,
        adBreakTrackingEvents: List<TrackingEvent>?
    ) {
        when (quartile) {

            Quartile.START -> {
                // 1) Ad start
                callBeaconEvent(quartile, TrackingEventType.Start, ad, availId)

                // 2) FIRST EVER ad in the pod → fire BreakStart
                if (adIndex == 0) {
                    // from inner Ad events
                    val adStart = getBeaconUrlForEvent(TrackingEventType.BreakStart, ad.trackingEvents)
                    // from outer pod-level events
                    val podStart = adBreakTrackingEvents
                        ?.let { getBeaconUrlForEvent(TrackingEventType.BreakStart, it) }
                        ?: emptyList()

                    // combine and dedupe
                    val breakStartUrls = (adStart + podStart)
                        .distinct()

                    if (breakStartUrls.isNotEmpty()) {
                        Log.d(tag, "Firing SlotImpression (BreakStart) for ad=${ad.adId}, avail=$availId")
                        // These URLs go straight to the API rather than through callBeaconEvent,
                        // so no listener callback runs for BreakStart.
                        VLMediaTailorAPI.callBeaconEventUrl(breakStartUrls)

                    }
                }

                // 3) Impression

                callBeaconEvent(quartile, TrackingEventType.Impression, ad, availId)
            }


            Quartile.FIRST      -> callBeaconEvent(quartile, TrackingEventType.FirstQuartile, ad, availId)
            Quartile.SECOND     -> callBeaconEvent(quartile, TrackingEventType.MidPoint,       ad, availId)
            Quartile.THIRD      -> callBeaconEvent(quartile, TrackingEventType.ThirdQuartile,  ad, availId)

            Quartile.COMPLETE   -> {
                // Complete for every ad
                callBeaconEvent(quartile, TrackingEventType.Complete, ad, availId)

                // ONLY last ad → fire BreakEnd
                if (adIndex == podLastIndex) {
                    val innerEnd = getBeaconUrlForEvent(TrackingEventType.BreakEnd, ad.trackingEvents)
                    val outerEnd = adBreakTrackingEvents
                        ?.let { getBeaconUrlForEvent(TrackingEventType.BreakEnd, it) }
                        ?: emptyList()

                    val breakEndUrls = (innerEnd + outerEnd)
                        .distinct()

                    if (breakEndUrls.isNotEmpty()) {
                        // The source string is used only in the log line below.
                        val source = when {
                            innerEnd.isNotEmpty() && outerEnd.isNotEmpty() -> "both inner & outer"
                            innerEnd.isNotEmpty()                          -> "inner (ad)"
                            else                                           -> "outer (adBreakTrackingEvents)"
                        }
                        Log.d(tag, "Firing BreakEnd (SlotEnd + VideoView) for ad=${ad.adId} | source=$source")
                        VLMediaTailorAPI.callBeaconEventUrl(breakEndUrls)

                    }
                }
            }

            Quartile.UNKNOWN -> { /* no-op */ }
        }
    }



    /**
     * Takes only the first event whose type string matches, ignoring case. URLs on later matching
     * entries are ignored, and the result is empty when nothing matches or the URLs are null.
     */
    private fun getBeaconUrlForEvent(eventType: TrackingEventType, trackingEvents: List<TrackingEvent>): List<String> {
        return trackingEvents.find { it.eventType.equals(eventType.type, ignoreCase = true) }?.beaconUrls.orEmpty()
    }

    /**
     * First notifies the shared listener for player-state event types, then sends the ad-level
     * URLs for the event whatever branch ran. Calls within this class pass only progress and break
     * types, which reach the else branch. quartile and availId appear only in the logs.
     */
    fun callBeaconEvent(
        quartile: Quartile,
        eventType: TrackingEventType,
        ad: Ad,
        availId: String
    ) {

        // tracking under VL player
        when (eventType){
            TrackingEventType.Mute -> {
                (MediaTailorAdsPollingUtil.mediaTailorListener as VLOmEventListener).volumeChange(0f)
            }

            TrackingEventType.UnMute -> {
                (MediaTailorAdsPollingUtil.mediaTailorListener as VLOmEventListener).volumeChange(1f)
            }

            // Updates the pause flag shared through MediaTailorAdsPollingUtil before notifying the
            // listener.
            TrackingEventType.Resume -> {
                MediaTailorAdsPollingUtil.isPaused = false
                (MediaTailorAdsPollingUtil.mediaTailorListener as VLOmEventListener).resume()
            }

            TrackingEventType.Pause -> {
                MediaTailorAdsPollingUtil.isPaused = true
                (MediaTailorAdsPollingUtil.mediaTailorListener as VLOmEventListener).pause()
            }

            TrackingEventType.FullScreen -> {
                (MediaTailorAdsPollingUtil.mediaTailorListener as VLOmEventListener).stateChange("fullScreen")
            }

            TrackingEventType.ExitFullScreen -> {
                (MediaTailorAdsPollingUtil.mediaTailorListener as VLOmEventListener).stateChange("normal")
            }

            TrackingEventType.OMBufferingStart -> {
                (MediaTailorAdsPollingUtil.mediaTailorListener as VLOmEventListener).bufferStart()
            }

            TrackingEventType.OMBufferingEnd -> {
                (MediaTailorAdsPollingUtil.mediaTailorListener as VLOmEventListener).bufferEnd()
            }

            else -> {
                Log.d("MediaTailorPollingUtil", "callBeaconEvent: eventType not handled ${eventType}")
            }
        }
        val urls =
            getBeaconUrlForEvent(eventType, ad.trackingEvents)

        if (urls.isNotEmpty()) {

            Log.d("AdProgressBeaconManager", "Tracking Ad:Firing $quartile beacon for ad=${ad.adId}, avail=$availId, urls=${urls.joinToString(",")}")

            Log.d(tag, "Firing $quartile beacon for ad=${ad.adId}, avail=$availId")
            VLMediaTailorAPI.callBeaconEventUrl(urls)

        }
    }

    /**
     * Sends the avail's pod-level BreakStart and BreakEnd URLs together in one call. It returns
     * early when the avail or its break events are null or empty, and any exception is logged and
     * swallowed.
     */
    fun callBreakStartEndBeaconEvent(avail: Avail?) {
        try {
            val eventBreak = avail?.adBreakTrackingEvents
            if (eventBreak.isNullOrEmpty())
                return
            val breakStartUrls = getBeaconUrlForEvent(TrackingEventType.BreakStart,avail?.adBreakTrackingEvents ?: listOf())
            val breakEndUrls =    getBeaconUrlForEvent(TrackingEventType.BreakEnd,avail?.adBreakTrackingEvents?: listOf())
            Log.d("MediaTailorPollingUtil", "callBreakStartEvent for zero ads . ${avail?.ads?.size}")
            VLMediaTailorAPI.callBeaconEventUrl(breakStartUrls + breakEndUrls)
        } catch (e: Exception){
            Log.d("MediaTailorPollingUtil", "callBeaconEvent exception ${e.message}")
        }
    }

    /**
     * An extension on CoroutineScope so that isActive reads the launched coroutine's state.
     * Cancellation during a delay leaves by exception, so the closing stop() runs only when the
     * loop ends normally.
     */
    suspend fun CoroutineScope.runTrackingLoop() {

        while (isActive && adIndex < adPod.size) {
            val ad = adPod.getOrNull(adIndex) ?: break
            // Live example: stream epoch 1000 minus (ad start 10 plus live start 980) gives 10 s.
            // Otherwise, position 45 minus ad start 40 gives 5 s. A null epoch becomes 0.0, which
            // yields a negative value that is treated as not started.
            val progressSec = if(liveStartTimeInSeconds > 0.0) (VLUtils.getCurrentStreamEpochSeconds(exoPlayer) ?: 0.0) - (ad.startTimeInSeconds + liveStartTimeInSeconds) else playerPositionProvider.invoke() - ad.startTimeInSeconds
            val totalDuration = ad.durationInSeconds

            // Skip ads already recorded in adIdManager
            try {
                // In live mode, ads already recorded in the AdIdManager are skipped, so passing
                // the same manager to a later start() does not fire them again.
                if(liveStartTimeInSeconds > 0.0) {
                    if (adIdManager?.hasAdId(ad.adId) == true) {
                        adIndex++
                        continue
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Handle pause/resume
            if (exoPlayer?.isPlaying == false && VLPlayer.liveManualPaused) {
                wasPaused = true
                Log.d(tag, "Ad tracking paused. Waiting for resume...")
                if( progressSec >= totalDuration){
                    try {
                        if (adIndex == adPod.lastIndex){
                            // if last ad then record it in adIdManager
                            if(liveStartTimeInSeconds > 0.0) {
                                adIdManager?.addAdId(ad.adId)
                            }
                            Log.d(tag, "Last ad expired while paused — ending ad pod tracking.")
                            // Leaving the loop here reaches stop(), which ends tracking for the
                            // whole pod.
                            break
                        }
                        Log.d(tag, "move to next ad.")
                        ++adIndex
                        continue
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
                delay(300L)
                continue
            }

            // Resumed after a pause
            if (wasPaused) {
                wasPaused = false
                if( progressSec >= totalDuration){
                    try {
                        if (adIndex == adPod.lastIndex){
                            // if last ad then record it in adIdManager
                            if(liveStartTimeInSeconds > 0.0) {
                                adIdManager?.addAdId(ad.adId)
                            }
                            Log.d(tag, "Last ad expired while paused — ending ad pod tracking.")
                            break
                        }
                        Log.d(tag, "move to next ad.")
                        ++adIndex
                        continue
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }

            }

            // Negative progress means the ad lies ahead of the playhead, so nothing fires and the
            // loop waits.
            if (progressSec >= 0) {

                // calculate time wise quartile
                val currentQuartile: Quartile = if(liveStartTimeInSeconds > 0.0) calculateQuartileForLinear(progressSec, totalDuration) else calculateQuartile(progressSec, totalDuration)

                // quartiles already fired for this ad
                val firedBeacons: Set<Quartile> = AdBeaconTracker.getFiredBeaconsFor(currentAvailId!!, ad.adId, adIndex.toString()).toSet()
                // firedBeacons is a snapshot taken before firing. The completion check below
                // therefore still sees COMPLETE as unfired on the tick that fires it.
                Log.d("AdProgressBeaconManager", "Tracking Ad: Already Fired: $firedBeacons")

                // Fire slot event, video view event, slot end event once if not already fired
                if(liveStartTimeInSeconds > 0.0){
                    // Fires only the current quartile. UNKNOWN is also recorded as fired, even
                    // though it sends nothing.
                    if(!firedBeacons.contains(currentQuartile)){
                        currentAvailId?.let {
                            fireBeaconForLinear(ad, it, currentQuartile,adIndex,adPod.lastIndex, adBreakTrackingEvents)
                            AdBeaconTracker.markBeaconFired(currentAvailId, ad.adId, adIndex.toString(), currentQuartile) // add this event to stored firedBeacons
                        }
                    }
                } else {
                    // Selects every quartile declared at or before the current one in Quartile,
                    // except UNKNOWN, that is not yet recorded. A seek or late start therefore
                    // sends the skipped ones in declaration order on a single tick.
                    val quartilesToFire = Quartile.values()
                        .filter { it.ordinal <= currentQuartile.ordinal && !firedBeacons.contains(it) && it != Quartile.UNKNOWN }

                    quartilesToFire.forEach { quartile ->
                        fireBeacon(ad, currentAvailId!!, quartile)
                        AdBeaconTracker.markBeaconFired(currentAvailId, ad.adId, adIndex.toString(), quartile)
                        Log.d("AdProgressBeaconManager","Tracking Ad: Fired $quartile for ad=${ad.adId}, avail=$currentAvailId, adIndex=$adIndex")
                    }
                }

                // Ad Complete
                if (currentQuartile == Quartile.COMPLETE && !firedBeacons.contains(Quartile.COMPLETE)) {
                    Log.d("AdProgressBeaconManager","Tracking Ad:Ad complete: ${ad.adId}")
                    Log.d("AdProgressBeaconManager", "----------- End of AdIndex: $adIndex out of total: ${adPod.size} -----------")
                    adIndex++
                    // record completed ad in adIdManager
                    if(liveStartTimeInSeconds > 0.0) {
                        adIdManager?.addAdId(ad.adId)
                    }
                }
            } else {
                Log.d(tag, "Tracking Ad: Ad not started yet: ${ad.adId}, progressSec: $progressSec, startTimeInSeconds: ${ad.startTimeInSeconds}")
            }

            // Sets the polling interval, which also decides how finely the live START window can
            // be hit.
            delay(100)
        }
        stop()
    }

    /**
     * Calls stop() first so that only one loop ever runs. The log before it combines the new pod
     * with the previous adIndex. With the default liveStartTimeInSeconds of 0.0, tracking runs in
     * position-provider mode.
     */
    fun start(adPod: List<Ad>, availId: String, startIndex: Int = 0, liveStartTimeInSeconds: Double = 0.0, player: ExoPlayer? = null, adIdManager: AdIdManager? = null, adBreakTrackingEvents : List<TrackingEvent>? = null ) {
        Log.d(tag, "Starting ad tracking for availId=$availId, adIndex=$startIndex, adPodSize=${adPod.size},${playerPositionProvider.invoke() - (adPod.getOrNull(this.adIndex)?.startTimeInSeconds ?: 0.0)} seconds into current ad")
        stop() // Cancel any existing

        // copy adPod and set adIndex
        this.adPod = adPod.toMutableList()
        this.currentAvailId = availId
        this.adIndex = startIndex
        this.liveStartTimeInSeconds = liveStartTimeInSeconds
        this.exoPlayer = player
        this.adIdManager = adIdManager
        this.adBreakTrackingEvents = adBreakTrackingEvents

        // tracking started using scope set at class init
        job = scope.launch {
            runTrackingLoop()
        }
    }

    /**
     * Does not reset liveStartTimeInSeconds, exoPlayer, adIdManager, adBreakTrackingEvents or
     * wasPaused; the next start() overwrites all of them except wasPaused. The log line is
     * computed before the pod is cleared.
     */
    fun stop() {
        Log.d(tag, "Stopping ad tracking for availId=$currentAvailId, adIndex=$adIndex, adPodSize=${adPod.size}, ${playerPositionProvider.invoke() - (adPod.getOrNull(this.adIndex)?.startTimeInSeconds ?: 0.0)} seconds into current ad")
        job?.cancel()
        adPod.clear()
        currentAvailId = null
        adIndex = 0
    }
}
