/*
 * Tracks ad playback for the ads of one avail at a time by ticking a simulated progress clock on
 * the main looper every 250 ms, sending the matching tracking-event beacon URLs and calling the OM
 * or PAL listener callbacks at quartile boundaries. syncAvails chooses which avail's ads and which
 * ad index are current. runTrackingEvents advances progress, sends every quartile reached since
 * the last tick in order, and then moves to the next ad or records and clears the finished pod.
 * The two share the ad list, index, progress, lastSentQuartile and the completed-pod signature.
 * The loop starts with one call to runTrackingEvents and stops only through removeHandlerCallback.
 */
package com.vl.talrebex.playersdk.module.network.background.mediatailor

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLMediaTailorEventListener
import com.vl.talrebex.playersdk.events.VLOmEventListener
import com.vl.talrebex.playersdk.events.VLPalEventListener
import com.vl.talrebex.playersdk.module.data.api.Ad
import com.vl.talrebex.playersdk.module.data.api.Avail
import com.vl.talrebex.playersdk.module.data.api.TrackingEvent

object MediaTailorAdsPollingUtil {
    const val TAG = "MediaTailorPollingUtil"
    lateinit var trackingUrl: String
    var nextToken: String? = null
    var isLiveStream = false
    var showLiveAdUI = false
    var liveStartTime: String? = null
    /**
     * Seconds played of the current ad, counted by adding 0.25 per tick rather than read from a
     * player; it is reset to 0 whenever the ad or pod changes.
     */
    private var adsCurrentProgressInSecond: Double = 0.0
    var isPaused = false
    private var adsGlobal: List<Ad>? = null
    /**
     * Becomes -1 after clearGlobalVariables, meaning no ad is selected; syncAvails treats a
     * negative index as a new pod.
     */
    private var adsCurrentIndex = 0
    private var adsCount = 0
    /**
     * Cached by runTrackingEvents on each tick and read by syncAvails; clearGlobalVariables leaves
     * it unchanged.
     */
    private var adsCurrentDurationInSecond = 0.0
    private var currentAvailId: String? = null
    /**
     * Sorted, joined adIds of the last pod played to its end; syncAvails skips a pod with the same
     * signature so it is not tracked twice.
     */
    private var lastCompletedAdPodSignature: String? = null

    lateinit var mediaTailorListener: VLMediaTailorEventListener

    var onAdParsedListener: VLMediaAdsParsedListener? = null
    private val trackingAdsHandler = Handler(Looper.getMainLooper())
    /**
     * Highest quartile already sent for the current ad; runTrackingEvents compares ordinals, so it
     * relies on Quartile's declaration order.
     */
    private var lastSentQuartile = Quartile.UNKNOWN

    /**
     * Each run reposts this same runnable, which forms the polling loop.
     */
    private val runnableAdsEvent: Runnable = Runnable {
        runTrackingEvents()
    }

    fun callBeaconEvent(eventType: TrackingEventType, ad: Ad? = null) {

        Log.d(TAG,"Tracking Ad: callBeaconEvent: eventType = $eventType, ad = $ad")

        // Only a VLOmEventListener gets these callbacks, but the beacon URLs below are still sent
        // for every event type.
        if (isOMEventListenerInitialized()) {
            when (eventType) {
                TrackingEventType.Mute ->(mediaTailorListener as VLOmEventListener).volumeChange(0.0f)
                TrackingEventType.UnMute -> (mediaTailorListener as VLOmEventListener).volumeChange(1.0f)
                TrackingEventType.Resume ->{ isPaused = false
                    (mediaTailorListener as VLOmEventListener).resume()}
                TrackingEventType.Pause -> {
                    isPaused = true
                    (mediaTailorListener as VLOmEventListener).pause()
                }
                TrackingEventType.FullScreen -> (mediaTailorListener as VLOmEventListener).stateChange("fullScreen")
                TrackingEventType.ExitFullScreen -> (mediaTailorListener as VLOmEventListener).stateChange("normal")
                TrackingEventType.OMBufferingStart -> (mediaTailorListener as VLOmEventListener).bufferStart()
                TrackingEventType.OMBufferingEnd -> (mediaTailorListener as VLOmEventListener).bufferEnd()
                else -> Log.d(TAG,"callBeaconEvent: eventType not handled $eventType")
            }
        }

        try {
            // Falls back to the current ad; with no ad or no trackingEvents nothing is sent, and
            // any exception from the lookup or the call is only logged.
            val currentAd = ad ?: getCurrentAd()
            currentAd?.let {ad1->
                ad1.trackingEvents?.let { it1 ->
                    val eventUrl = getBeaconEventURL(eventType, it1)
                    Log.d(TAG, "eventType . $eventType")
                    VLMediaTailorAPI.callBeaconEventUrl(eventUrl)
                }
            }
        } catch (ex: Exception) {
            Log.d(TAG, "callBeaconEvent exception ${ex.message}")
        }
    }

    private fun callCompleteEvent() {
        // The OM check comes first; any other initialized listener is cast to VLPalEventListener.
        if (isOMEventListenerInitialized()) {
            (mediaTailorListener as VLOmEventListener).completeMediaTailor()
        }else if (isEventListenerInitialized()) {
            ( mediaTailorListener as VLPalEventListener).completeMediaTailor()
        }
    }

    private fun callStartEvent() {
        if (isOMEventListenerInitialized()) {
            (mediaTailorListener as VLOmEventListener).startMediaTailor()
        }else if (isEventListenerInitialized()) {
            ( mediaTailorListener as VLPalEventListener).startMediaTailor()
        }
    }

    /**
     * With the index at -1, runTrackingEvents stays idle until syncAvails picks an ad;
     * currentAvailId is kept.
     */
    private fun clearGlobalVariables() {
        lastSentQuartile = Quartile.UNKNOWN
        adsGlobal = null
        adsCurrentProgressInSecond = 0.0
        adsCurrentIndex = -1
        adsCount = 0
    }

    fun syncAvails(avails: List<Avail>, availCurrentIndex: Int = -1, adIndex:Int = -1) {
        Log.d(TAG, "Tracking Ad: syncAvails() called with:  availCurrentIndex = $availCurrentIndex, adIndex = $adIndex")
        // Returns without changes while the current ad is within 0.25 s of its end and COMPLETE
        // isn't recorded. For example, a 15 s ad at 14.8 s of progress.
        if (lastSentQuartile != Quartile.COMPLETE) {
            val duration = adsCurrentDurationInSecond
            if (duration > 0 && adsCurrentProgressInSecond >= duration - 0.25) {
                Log.d(TAG, "Tracking Ad: syncAvails() delayed \u2014 waiting for COMPLETE to fire. " +"Progress: $adsCurrentProgressInSecond / $duration, " +"Quartile: $lastSentQuartile")
                return
            }
        }
        val ads = avails.getOrNull(availCurrentIndex)?.ads
        val signature = getAdPodSignature(ads)
        // A null signature (no ads at that index) also matches the initial null value, so such a
        // call returns here before anything is cleared.
        if (signature == lastCompletedAdPodSignature) {
            Log.d(TAG, "Tracking Ad: Skipping already tracked pod with signature: $signature")
            return
        }
        // The pod, index and progress fields are updated together under the object's monitor.
        synchronized(this) {
            if (availCurrentIndex > -1 && avails.size > availCurrentIndex && avails[availCurrentIndex].ads.isNotEmpty()) {
                // The pod counts as new when the avail id differs or no ad is selected.
                val isNewPod = currentAvailId != avails[availCurrentIndex].availId || adsCurrentIndex < 0
                adsGlobal = avails[availCurrentIndex].ads
                adsCount = adsGlobal?.size ?: 0
                currentAvailId = avails[availCurrentIndex].availId
                // An explicit adIndex wins. For example, with the index already 1 in the same pod,
                // adIndex 1 keeps the progress, while adIndex 2 restarts at 0.
                if(adIndex >= 0) {
                    // Reset progress only when the index changes
                    if(adsCurrentIndex != adIndex || isNewPod){
                        adsCurrentIndex = adIndex
                        adsCurrentProgressInSecond = 0.0
                        lastSentQuartile = Quartile.UNKNOWN
                    }
                } else if (isNewPod) {
                    // A different pod starts from its first ad
                    adsCurrentIndex = 0
                    adsCurrentProgressInSecond = 0.0
                    lastSentQuartile = Quartile.UNKNOWN
                } else if (lastSentQuartile == Quartile.COMPLETE) {
                    // Advance to the next ad once the current one has completed
                    if (adsCurrentIndex < adsCount - 1) {
                        // On the last ad nothing moves here; runTrackingEvents handles the end of
                        // the pod.
                        adsCurrentIndex++
                        adsCurrentProgressInSecond = 0.0
                        lastSentQuartile = Quartile.UNKNOWN
                    }
                }

                Log.d(TAG, "Tracking Ad:  syncAvails() called with: adsCount = $adsCount,adsCurrentIndex:$adsCurrentIndex")
            } else {
                Log.d(TAG, "Tracking Ad:  syncAvails() called with: clearGlobalVariables")
                // An out-of-range index or an avail without ads stops tracking until a valid sync.
                clearGlobalVariables()
            }
            Log.d(TAG, "Tracking Ad: ads count = $adsCount , adsCurrentIndex = $adsCurrentIndex,  availCurrentIndex = $availCurrentIndex ")
        }
    }

    private fun getAdPodSignature(ads: List<Ad>?): String? {
        // Sorting makes the order irrelevant: ids b and a both give a_b.
        return ads?.map { it.adId }?.sorted()?.joinToString("_")
    }

    private fun isAtOrPast(current: Double, target: Double, tolerance: Double = 0.25): Boolean {
        return current >= target - tolerance
    }

    /**
     * Each boundary counts as reached 0.25 s early. With a 20 s ad, 4.75 s gives FIRST and 0.25 s
     * gives START. Any non-negative progress yields at least START, and a zero duration gives
     * COMPLETE at once.
     */
    private fun getQuartile(current: Double, duration: Double): Quartile {
        return when {
            !isAtOrPast(current, 0.0) -> Quartile.UNKNOWN
            !isAtOrPast(current, duration * 0.25) -> Quartile.START
            !isAtOrPast(current, duration * 0.50) -> Quartile.FIRST
            !isAtOrPast(current, duration * 0.75) -> Quartile.SECOND
            !isAtOrPast(current, duration * 1.00) -> Quartile.THIRD
            else -> Quartile.COMPLETE
        }
    }

    /**
     * START and COMPLETE are sent per ad, so each ad in a pod sends its own BreakStart and
     * BreakEnd.
     */
    private fun sendQuartile(q: Quartile) {
        when (q) {
            Quartile.START -> {
                callBeaconEvent(TrackingEventType.Start)
                callBeaconEvent(TrackingEventType.BreakStart)
                callBeaconEvent(TrackingEventType.Impression)
                callStartEvent()
            }
            Quartile.FIRST -> {
                callBeaconEvent(TrackingEventType.FirstQuartile)
                if(isOMEventListenerInitialized()){
                    (mediaTailorListener as VLOmEventListener).firstQuartile()
                }
            }
            Quartile.SECOND -> {
                callBeaconEvent(TrackingEventType.MidPoint)
                if (isOMEventListenerInitialized()) {
                    (mediaTailorListener as VLOmEventListener).midpoint()
                }
            }
            Quartile.THIRD -> {
                callBeaconEvent(TrackingEventType.ThirdQuartile)
                if(isOMEventListenerInitialized()){
                    (mediaTailorListener as VLOmEventListener).thirdQuartile()
                }
            }
            Quartile.COMPLETE -> {
                callBeaconEvent(TrackingEventType.Complete)
                callBeaconEvent(TrackingEventType.BreakEnd)
                callCompleteEvent()
            }
            Quartile.UNKNOWN -> {}
        }
    }

    // Advances the current ad's progress every 250 ms, fires the reached quartiles and moves on to the next ad
    fun runTrackingEvents(){
        Log.d("MediaTailorAdsPollingUtil", "Tracking Ad: runTrackingEvents() called with: adsCurrentIndex = $adsCurrentIndex, adsCount = $adsCount, isPaused = $isPaused")
        if (!isPaused) {
            // With no ads or an index out of range, the tick does nothing but still reposts.
            adsGlobal?.takeIf { it.isNotEmpty() && adsCount > adsCurrentIndex && adsCurrentIndex >= 0 }?.let { ads1 ->
                    adsCurrentDurationInSecond = ads1[adsCurrentIndex].durationInSeconds
                    val delta = 0.25
                    val newProgress = adsCurrentProgressInSecond + delta
                    adsCurrentProgressInSecond = newProgress
                    // For example, a 10 s ad at 2.25 s of progress gives START, because 2.25 is
                    // below 2.5 - 0.25 = 2.25 only by the tolerance check reaching FIRST at
                    // exactly 2.25.
                    val q = getQuartile(newProgress, adsCurrentDurationInSecond)

                    // Every skipped quartile is sent in order. For a 0.5 s ad, the first tick
                    // (0.25 ≥ 0.5 - 0.25) is COMPLETE and sends START through COMPLETE in one go.
                    if(q.ordinal > lastSentQuartile.ordinal){
                        for (i in (lastSentQuartile.ordinal+1)..q.ordinal){
                            val t = Quartile.values()[i]
                            sendQuartile(t)
                        }
                        lastSentQuartile = q
                    }

                    Log.d(TAG,"Tracking Ad: index=$adsCurrentIndex, progress=$newProgress/${adsCurrentDurationInSecond}, quartile=$q")

                    Log.d(TAG,"Tracking Ad: Beacon URLs for $q")

                    // The next ad starts at progress 0 on the following tick.
                    if (q == Quartile.COMPLETE && adsCurrentIndex < adsCount - 1) {
                        adsCurrentIndex++
                        adsCurrentProgressInSecond = 0.0
                        lastSentQuartile = Quartile.UNKNOWN
                    }else if (q == Quartile.COMPLETE) {
                        // Last ad completed — store its signature
                        val finishedAdPodSignature = getAdPodSignature(ads1)
                        // Stored before clearing so syncAvails won't restart this same pod.
                        lastCompletedAdPodSignature = finishedAdPodSignature

                        Log.d(TAG, "Tracking Ad: All ads completed. Signature: $lastCompletedAdPodSignature")
                        clearGlobalVariables()
                    }

                }
        }
        // Reposts on every call, even when paused or idle; each extra call to runTrackingEvents
        // schedules one more tick.
        trackingAdsHandler.postDelayed(runnableAdsEvent, 250L)
    }

    /**
     * Matches the type case-insensitively and returns the first match's URLs, or an empty list.
     */
    fun getBeaconEventURL(eventType: TrackingEventType, trackingEvents: List<TrackingEvent>): List<String> {
        trackingEvents.forEach {
            if (it.eventType.equals(eventType.type, true)) {
                Log.d(TAG,
                    " : getBeaconEventURL eventType :- $eventType, lastSentQuartile ${lastSentQuartile} adsCurrentIndex $adsCurrentIndex"
                )
                return it.beaconUrls
            }
        }
        return listOf()
    }

    fun getCurrentAd(): Ad? {
        // An index of -1 or one past the end gives null.
        return adsGlobal?.takeIf { list ->
            list.isNotEmpty() && (list.size > adsCurrentIndex)
        }?.let {
            return it.getOrNull(adsCurrentIndex) // directly return the current ad
        }
        return null
    }

    fun removeHandlerCallback(){
        // Drops every pending tick on this handler and cancels the API's jobs.
        trackingAdsHandler.removeCallbacksAndMessages(null)
        VLMediaTailorAPI.cancelJobs()
    }

    private fun isEventListenerInitialized(): Boolean {
        return ::mediaTailorListener.isInitialized
    }
    private fun isOMEventListenerInitialized(): Boolean {
        // The isInitialized check keeps the lateinit listener from being read before it is set.
        return ::mediaTailorListener.isInitialized && mediaTailorListener is VLOmEventListener
    }

}
