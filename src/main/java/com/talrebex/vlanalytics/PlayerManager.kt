/*
 * Turns Media3 player callbacks and ad JSON into Adobe and Comscore media-tracking events, all
 * sent through AnalyticsManager.sendEvent. Construction registers the instance as a listener on
 * the player, if there is one, and sends the load sequence at once. onPlayerStateChanged and the
 * three-argument onPositionDiscontinuity produce play, pause, buffer and seek events; paired latch
 * fields make sure each complete follows a start. onPlaybackSecond is driven from outside with the
 * player position: it reports a content playhead with earlier ad time removed and opens the first
 * chapter. onAdStarted and trackOnAdFinishedAdobeEvent bracket ad breaks, closing one chapter and
 * opening the next, and the Comscore path writes directly into the shared mediaTrackingMetadata
 * map.
 */
package com.talrebex.vlanalytics

import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.ExoPlayer
import android.util.Log
import com.google.gson.Gson
import com.talrebex.vlanalytics.common.Events
import com.talrebex.vlanalytics.common.Parameters
import com.talrebex.vlanalytics.common.Parameters.*
import com.talrebex.vlanalytics.common.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.HashSet

/**
 * The mediaTrackingMetadata map given here is not copied: trackComscoreEvent and onAdStarted write
 * CONTENT_POSITION and ad keys into it, so the caller's map changes too. A null player only skips
 * listener registration; time-based properties then read as 0.
 */
class PlayerManager(private var mediaTrackingMetadata: HashMap<Parameters, Any>, private var player: ExoPlayer ?= null,
    private val playerTag:String ?=null, private val playerType:String ?= null) : Player.Listener{

    /**
     * Counts chapter starts since the last trackVideoLoadEvent, and names chapters from 1. While
     * it is 0, onPlaybackSecond opens the first chapter; above 0, CHAPTER_COMPLETE may be sent
     * before an ad break and at session complete.
     */
    var runningChapter = 0
    /**
     * True from an Adobe ad break start until the break completes, the session completes or a new
     * load resets it. While true, onPlaybackSecond reports the frozen adobeAdBreakStartPosition
     * instead of the live position.
     */
    var isAdRunning = false
    /**
     * The highest playhead reported so far. trackAdobePlayhead never lowers it; within this class
     * only trackVideoLoadEvent resets it to 0. Comscore events copy it into CONTENT_POSITION.
     */
    var currentPlayHead:Double = 0.0
    /**
     * Set when the player enters IDLE or BUFFERING, and cleared by the next callback that has
     * playWhenReady set.
     */
    var buffering = false
    /**
     * Set by a seek discontinuity, and cleared by the next callback that has playWhenReady set.
     */
    var seeking = false
    var adobeAdBreakStartPosition = 0.0
    /**
     * Latch holding null, ADOBE_BUFFER_START or ADOBE_BUFFER_COMPLETE. A start is sent only when
     * none is pending, and a complete only after a start. The Comscore buffer events follow the
     * same latch even when Adobe tracking is off.
     */
    var lastBufferEventTracked:Events ? = null
    /**
     * Seek latch that works like lastBufferEventTracked, with ADOBE_SEEK_START and
     * ADOBE_SEEK_COMPLETE.
     */
    var lastSeekEventTracked:Events ? = null
    /**
     * True between trackVideoLoadEvent and session complete. Buffer and seek starts, playhead
     * updates from onPlaybackSecond and the unload event all need it.
     */
    var videoLoadTracked: Boolean = false
    /**
     * Player tags that have reached READY while playing; a null tag is stored as "". The first
     * READY for a tag is silent because the load sequence already sent ADOBE_PLAY, and later ones
     * count as resumes.
     */
    var videoStarted = HashSet<String>()

    /**
     * The listener is added before the load event, and the load event sets videoLoadTracked, so
     * every state callback after construction sees a loaded session.
     */
    init {
        player?.run { addListener(this@PlayerManager) }
        trackVideoLoadEvent(mediaTrackingMetadata)
    }

    /**
     * Position in milliseconds, or 0 with no player.
     */
    val currentTime: Long get() = player?.currentPosition ?: 0
    val currentTimeInSec:Long get() = currentTime / 1000
    /**
     * Whole seconds by integer division, so a duration of 90500 ms becomes 90.
     */
    val currentVideoDurationInSec:Long get() = (player?.duration ?: 0L) / 1000
    /**
     * First avail start, in list order, that is strictly after the current whole second. With
     * avails starting at 0, 300 and 900 and a current time of 420 s, the result is 900. A missing
     * list, no match or a result of 0 all give null.
     */
    val nextAdStartTime: Double? get() {
        val currentTimeInSec = currentTimeInSec
        val result = AnalyticsManager.lastAvails?.map { it.startTimeInSeconds }?.firstOrNull {
            it > currentTimeInSec
        } ?: 0.0

        // A start of exactly 0 is treated the same as no upcoming ad.
        return if (result > 0) result else null
    }
    /**
     * Last avail, in list order, whose end (start + duration) is below the current second + 1.
     * With avails (0, 30) and (300, 60), the ends are 30 and 360: at 400 s the result is 360, and
     * at 10 s it is null because neither end is below 11.
     */
    val previousAdEndTime: Double? get() {
        val currentTimeInSec = currentTimeInSec
        val result = AnalyticsManager.lastAvails?.map { it.durationInSeconds + it.startTimeInSeconds}?.lastOrNull {
            it < currentTimeInSec + 1
        } ?: 0.0

        return if (result > 0) result else null
    }

    /**
     * Length of the content stretch between the previous ad's end and the next ad's start. With
     * next 900 and previous 360 the result is 540. With no ads and a 1800 s video, the defaults
     * give 1800 - 0. Live players always get 0.
     */
    fun calculateChapterLength(
        nextAdStartTime: Double?,
        previousAdEndTime: Double?,
        videoLength: Long,
        livePlayer: Boolean): Double {
        val start = nextAdStartTime ?: (videoLength.toDouble())
        val end = previousAdEndTime ?: 0.0

        if (livePlayer) {
            return 0.0
        }

        val result = start - end

        // A negative difference is clamped to 0, for example when the video length default is
        // smaller than the previous ad end.
        return if (result < 0) 0.0 else result
    }


        /**
         * Only these three exact strings count as live; any other value, including null, is
         * treated as on-demand.
         */
        fun isLivePlayer(playerType: String?): Boolean {
        return playerType == "EPG" ||
                playerType == "LIVE" ||
                playerType == "CAROUSEL_LIVE"
    }

    /**
     * Acts on the combined playWhenReady and state pair: start and resume, pause, closing a
     * pending buffer or seek, and then opening a buffer for IDLE or BUFFERING.
     */
    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState:Int){
        if(playWhenReady && playbackState == Player.STATE_READY) {
            // add returns true only the first time a tag is seen, which leaves the first branch
            // empty. Every repeat READY with play requested sends PLAY as a resume.
            if (videoStarted.add(playerTag ?: "")) {
            } else {
                if (Utils.isAdobeAutoTrackingEnabled() ){
                    AnalyticsManager.sendEvent(Events.ADOBE_PLAY, hashMapOf())
                }
                trackComscoreEvent(Events.COMSCORE_PLAY)
                Log.d("PlayerManager ","videoResumed ADOBE_PLAY ")
            }
        }
        else if(!playWhenReady && videoStarted.isNotEmpty()) {
            // Reached on any callback with playWhenReady false once any tag has started, whatever
            // the state. This can send repeated pauses.
            if (Utils.isAdobeAutoTrackingEnabled() ){
                AnalyticsManager.sendEvent(Events.ADOBE_PAUSE, hashMapOf())
            }
            trackComscoreEvent(Events.COMSCORE_PAUSE)
            Log.d("PlayerManager ","videopaused ADOBE_PAUSE ")
        }

        // Runs before the state switch below, so when playWhenReady is true and the state is
        // BUFFERING, a pending buffer is completed and then a new buffer start is sent in the same
        // call.
        if (playWhenReady){

            if(buffering) {
                buffering = false
                // Complete is only sent if a start went out; a buffering flag set before
                // videoLoadTracked was true is cleared silently.
                if (lastBufferEventTracked == Events.ADOBE_BUFFER_START) {
                    if (Utils.isAdobeAutoTrackingEnabled() ) {
                        AnalyticsManager.sendEvent(Events.ADOBE_BUFFER_COMPLETE, hashMapOf())
                    }
                    trackComscoreEvent(Events.COMSCORE_BUFFER_COMPLETE)
                    lastBufferEventTracked = Events.ADOBE_BUFFER_COMPLETE
                    Log.d("PlayerManager "," ADOBE_BUFFER_COMPLETE ")
                }
            }

            if(seeking) {
                seeking = false

                if (lastSeekEventTracked == Events.ADOBE_SEEK_START) {
                    if (Utils.isAdobeAutoTrackingEnabled() ) {
                        AnalyticsManager.sendEvent(Events.ADOBE_SEEK_COMPLETE, hashMapOf())
                    }
                    // For Comscore, the end of a seek is reported as a play event; there is no
                    // separate seek-complete event.
                    trackComscoreEvent(Events.COMSCORE_PLAY)
                    lastSeekEventTracked = Events.ADOBE_SEEK_COMPLETE
                    Log.d("PlayerManager "," ADOBE_SEEK_COMPLETE ")
                }
            }
        }

        when (playbackState) {
            // IDLE is reported as buffering, using the same latch as BUFFERING.
            Player.STATE_IDLE -> {
                buffering = true
                if (videoLoadTracked && (lastBufferEventTracked == null || lastBufferEventTracked == Events.ADOBE_BUFFER_COMPLETE)) {
                    if (Utils.isAdobeAutoTrackingEnabled() ) {
                        AnalyticsManager.sendEvent(Events.ADOBE_BUFFER_START, hashMapOf())
                    }
                    trackComscoreEvent(Events.COMSCORE_BUFFER_START)
                    lastBufferEventTracked = Events.ADOBE_BUFFER_START
                    Log.d("PlayerManager "," STATE_IDLE ADOBE_BUFFER_START called ")
                }
            }

            Player.STATE_BUFFERING -> {
                buffering = true
                if (videoLoadTracked && (lastBufferEventTracked == null || lastBufferEventTracked == Events.ADOBE_BUFFER_COMPLETE)) {
                    if (Utils.isAdobeAutoTrackingEnabled() ) {
                        AnalyticsManager.sendEvent(Events.ADOBE_BUFFER_START, hashMapOf())
                    }
                    trackComscoreEvent(Events.COMSCORE_BUFFER_START)
                    lastBufferEventTracked = Events.ADOBE_BUFFER_START
                    Log.d("PlayerManager "," STATE_BUFFERING ADOBE_BUFFER_START called ")
                }
            }
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {
    }


    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {

    }

    /**
     * Only user seeks and seek adjustments mark seeking; other discontinuity reasons, such as auto
     * transitions, are ignored.
     */
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        when (reason) {
            Player.DISCONTINUITY_REASON_SEEK,
            Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT -> {
                seeking = true

                // A second seek before playback resumes sends no new start, because the latch
                // still holds ADOBE_SEEK_START.
                if (videoLoadTracked && (lastSeekEventTracked == null || lastSeekEventTracked == Events.ADOBE_SEEK_COMPLETE)) {
                    if (Utils.isAdobeAutoTrackingEnabled() ) {
                        AnalyticsManager.sendEvent(Events.ADOBE_SEEK_START, hashMapOf())
                    }
                    trackComscoreEvent(Events.COMSCORE_SEEK_START)
                    lastSeekEventTracked = Events.ADOBE_SEEK_START
                    Log.d("PlayerManager "," onPositionDiscontinuity ADOBE_SEEK_START called ")
                }
            }
        }
    }

     /**
      * Called from outside with the player position. It sends a playhead update and, if no chapter
      * has been opened and no ad is running, starts the first chapter.
      */
     fun onPlaybackSecond(playerCurrentPosition: Long) {
        // content playhead excludes the time taken by ads before the current position
        val playheadPosition = if(isLivePlayer(playerType)){
            // Live players take their playhead from the program start time through
            // Utils.getLinearPlayHead, not from the position argument.
            Utils.getLinearPlayHead(AnalyticsManager.linearChannelParams?.programStartTimeInMillis)
        }else{
            // During an ad, the playhead holds at the break start. Otherwise the ad total up to
            // position + 1 is subtracted: position 400 with 60 of ad time gives 340. The result is
            // not clamped here, but trackAdobePlayhead keeps the highest value.
            if(isAdRunning)
                adobeAdBreakStartPosition
            else
                (playerCurrentPosition - Utils.getTotalAdsDurationBeforePlayHead((playerCurrentPosition + 1).toDouble())).toDouble()
        }
        if(videoLoadTracked) {
            Log.d("PlayerManager","onPlaybackSecond  trackAdobePlayhead")
            trackAdobePlayhead(playheadPosition)

        }
        // runningChapter only rises inside trackAdobeChapterStartEvent, after its Adobe-enabled
        // check and, for on-demand content, once the launched block has run. Until then, each call
        // passes this check again.
        if (!isAdRunning && runningChapter == 0) {
            if(isLivePlayer(playerType)){
                Log.d("PlayerManager","isLivePlayer onPlaybackSecond  trackAdobeChapterStartEvent")
                trackAdobeChapterStartEvent(0.0, 0L, 0.0)
            }
            else {
                // The chapter length, start and offset are read when the block runs on the main
                // dispatcher, not when onPlaybackSecond is called.
                CoroutineScope(Dispatchers.Main).launch {
                    // The chapter begins where the last finished ad ended, or at 0 before any ad;
                    // the offset then has earlier ad time removed from that point.
                    val currentChapterStartPosition = previousAdEndTime ?: 0.0

                    Log.d("PlayerManager","onPlaybackSecond  trackAdobeChapterStartEvent")
                    trackAdobeChapterStartEvent(
                        nextChapterDuration = calculateChapterLength(
                            nextAdStartTime,
                            previousAdEndTime,
                            currentVideoDurationInSec,
                            isLivePlayer(playerType)
                        ),
                        playerCurrentPosition,
                        (currentChapterStartPosition - Utils.getTotalAdsDurationBeforePlayHead(
                            currentChapterStartPosition + 1
                        ))
                    )
                }
            }
        }
    }

    /**
     * Sends a playhead update first, then opens the next chapter with its length, its offset and a
     * copy of the session metadata. It does nothing unless Adobe auto-tracking is on.
     */
    fun trackAdobeChapterStartEvent(nextChapterDuration: Double?, playerCurrentPosition:Long, chapterOffset:Double?) {
        if (!Utils.isAdobeAutoTrackingEnabled() ) {
            return
        }
        if(isLivePlayer(playerType)){
            Log.d("PlayerManager ","trackAdobeChapterStartEvent  trackAdobePlayhead isLivePlayer")
            trackAdobePlayhead(Utils.getLinearPlayHead(AnalyticsManager.linearChannelParams?.programStartTimeInMillis))
        }else{

            Log.d("PlayerManager ","trackAdobeChapterStartEvent else trackAdobePlayhead isLivePlayer")
            // Ad time is subtracted the same way as in onPlaybackSecond, and a negative result is
            // sent as 0.0.
            val playhead = (playerCurrentPosition - Utils.getTotalAdsDurationBeforePlayHead((playerCurrentPosition + 1).toDouble())).toDouble()
            trackAdobePlayhead(if (playhead < 0 ) 0.0 else playhead)
        }

        // Incremented before the attributes are built, so the first chapter is "Chapter-1" at
        // position 1.
        runningChapter ++;
        Log.d("PlayerManager ","trackAdobeChapterStartEvent viewModel.runningChapter + 1")

        val attributes = hashMapOf<Parameters, Any>()
        attributes[ADOBE_CHAPTER_NAME] = "Chapter-" + runningChapter
        attributes[ADOBE_CHAPTER_POSITION] = runningChapter
        // Live chapters span the whole program, from its start and end times. On-demand chapters
        // use the length passed in, or 0.0 if null.
        attributes[ADOBE_CHAPTER_LENGTH] = if(isLivePlayer(playerType)) Utils.getLinearProgramLengthInSec(AnalyticsManager.linearChannelParams?.programStartTimeInMillis,
                                                               AnalyticsManager.linearChannelParams?.programEndTimeInMillis) else
                                                               (nextChapterDuration ?: 0.0)
        attributes[ADOBE_CHAPTER_OFFSET] = if(isLivePlayer(playerType)) 0.0 else (chapterOffset ?: 0.0)
        // Each metadata key is copied with a fallback, so a key missing from the map is still
        // sent, as "false", "", or 0 for season and episode numbers.
        attributes[LOGGED_IN_STATUS] = mediaTrackingMetadata[LOGGED_IN_STATUS] ?: "false"
        attributes[EPISODE_NAME] = mediaTrackingMetadata[EPISODE_NAME] ?: ""
        attributes[SHOW_NAME] = mediaTrackingMetadata[SHOW_NAME] ?: ""
        attributes[PLAYER_NAME] = mediaTrackingMetadata[PLAYER_NAME] ?: ""
        attributes[PLAYER_VERSION] = mediaTrackingMetadata[PLAYER_VERSION] ?: ""
        attributes[ADOBE_ASSET_ID] = mediaTrackingMetadata[ADOBE_ASSET_ID] ?: ""
        attributes[SEASON_NUMBER] = mediaTrackingMetadata[SEASON_NUMBER] ?: 0
        attributes[EPISODE_NUMBER] = mediaTrackingMetadata[EPISODE_NUMBER] ?: 0
        attributes[ADOBE_PASS_MVPD] = mediaTrackingMetadata[ADOBE_PASS_MVPD] ?: ""
        attributes[ADOBE_OVP] = mediaTrackingMetadata[ADOBE_OVP] ?: ""
        attributes[ADOBE_PUBLISHER] = mediaTrackingMetadata[ADOBE_PUBLISHER] ?: ""
        attributes[ADOBE_VIDEO_APP] = mediaTrackingMetadata[ADOBE_VIDEO_APP] ?: ""
        attributes[ADOBE_APP_VERSION] = mediaTrackingMetadata[ADOBE_APP_VERSION] ?: ""
        attributes[ADOBE_PLAYER_VERSION] = mediaTrackingMetadata[ADOBE_PLAYER_VERSION] ?: ""
        attributes[ADOBE_VIDEO_PLATFORM] = mediaTrackingMetadata[ADOBE_VIDEO_PLATFORM] ?: ""
        attributes[ADOBE_VIDEO_GUID] = mediaTrackingMetadata[ADOBE_VIDEO_GUID] ?: ""
        attributes[ADOBE_VIDEO_PROGRAM] = mediaTrackingMetadata[ADOBE_VIDEO_PROGRAM] ?: ""
        attributes[ADOBE_VIDEO_SUBCATEGORY_1] = mediaTrackingMetadata[ADOBE_VIDEO_SUBCATEGORY_1] ?: ""
        attributes[ADOBE_VIDEO_SUBCATEGORY_2] = mediaTrackingMetadata[ADOBE_VIDEO_SUBCATEGORY_2] ?: ""
        attributes[ADOBE_VIDEO_TITLE] = mediaTrackingMetadata[ADOBE_VIDEO_TITLE] ?: ""
        attributes[ADOBE_VIDEO_INITIATE] = mediaTrackingMetadata[ADOBE_VIDEO_INITIATE] ?: ""
        attributes[DATE] = mediaTrackingMetadata[DATE] ?: ""
        attributes[DAY_OF_WEEK] = mediaTrackingMetadata[DAY_OF_WEEK] ?: ""
        attributes[HOUR] = mediaTrackingMetadata[HOUR] ?: ""
        attributes[MINUTE] = mediaTrackingMetadata[MINUTE] ?: ""
        attributes[ADOBE_VIDEO_STATUS] = mediaTrackingMetadata[ADOBE_VIDEO_STATUS] ?: ""
        attributes[ADOBE_VIDEO_TMS_ID] = mediaTrackingMetadata[ADOBE_VIDEO_TMS_ID] ?: ""
        attributes[ADOBE_VIDEO_CLIP_TYPE] = mediaTrackingMetadata[ADOBE_VIDEO_CLIP_TYPE] ?: ""
        attributes[ADOBE_VIDEO_SCREEN] = mediaTrackingMetadata[ADOBE_VIDEO_SCREEN] ?: ""
        attributes[ADOBE_VIDEO_BROADCAST] = mediaTrackingMetadata[ADOBE_VIDEO_BROADCAST] ?: ""
        attributes[ADOBE_VIDEO_DAYPART] = mediaTrackingMetadata[ADOBE_VIDEO_DAYPART] ?: ""
        attributes[ADOBE_VIDEO_PLAYER_TECH] = mediaTrackingMetadata[ADOBE_VIDEO_PLAYER_TECH] ?: ""
        attributes[ADOBE_VIDEO_CAST_SOURCE] = mediaTrackingMetadata[ADOBE_VIDEO_CAST_SOURCE] ?: ""
        attributes[ADOBE_VIDEO_LANGUAGE] = mediaTrackingMetadata[ADOBE_VIDEO_LANGUAGE] ?: ""
        attributes[ADOBE_VIDEO_PASS_GUID] = mediaTrackingMetadata[ADOBE_VIDEO_PASS_GUID] ?: ""
        attributes[ADOBE_VIDEO_REQUESTOR_ID] = mediaTrackingMetadata[ADOBE_VIDEO_REQUESTOR_ID] ?: ""
        attributes[ADOBE_VIDEO_RESEARCH_TITLE] = mediaTrackingMetadata[ADOBE_VIDEO_RESEARCH_TITLE] ?: ""
        attributes[AIR_DATE] = mediaTrackingMetadata[AIR_DATE] ?: ""
        attributes[ADOBE_VIDEO_CALL_SIGN] = mediaTrackingMetadata[ADOBE_VIDEO_CALL_SIGN] ?: ""
        attributes[ADOBE_VIDEO_NETWORK] = mediaTrackingMetadata[ADOBE_VIDEO_NETWORK] ?: ""
        AnalyticsManager.sendEvent(Events.ADOBE_CHAPTER_START, attributes)
    }

    /**
     * Sends only non-decreasing values: with currentPlayHead at 340, a call with 300 sends 340
     * again. currentPlayHead is updated even when Adobe tracking is off, because Comscore events
     * read it.
     */
    fun trackAdobePlayhead(playhead: Double) {
        val playHeadValue = HashMap<Parameters, Any>(1)
        if (playhead >= currentPlayHead){
            currentPlayHead = playhead

        }
        playHeadValue.clear()
        playHeadValue[CONTENT_POSITION] = currentPlayHead
        Log.d("PlayerManager "," ADOBE_PLAYHEAD_UPDATE =${playHeadValue}")
        if (Utils.isAdobeAutoTrackingEnabled() ) {
            AnalyticsManager.sendEvent(Events.ADOBE_PLAYHEAD_UPDATE, playHeadValue)
        }
    }


    /**
     * Stamps the current playhead into the shared metadata map and sends the whole map for the
     * listed Comscore events. Any other event does nothing, and so does any call while Comscore
     * auto-tracking is off.
     */
    fun trackComscoreEvent(events: Events) {
        if (!Utils.isComscoreAutoTrackingEnabled() ) {
            return
        }
        mediaTrackingMetadata[CONTENT_POSITION] = currentPlayHead
        when (events) {
            Events.COMSCORE_VIDEO_LOAD -> {
                AnalyticsManager.sendEvent(Events.COMSCORE_VIDEO_LOAD, mediaTrackingMetadata)
            }

            Events.COMSCORE_PLAY -> {
                AnalyticsManager.sendEvent(Events.COMSCORE_PLAY, mediaTrackingMetadata)
            }

            Events.COMSCORE_PAUSE -> {
                AnalyticsManager.sendEvent(Events.COMSCORE_PAUSE, mediaTrackingMetadata)
            }

            Events.COMSCORE_VIDEO_UNLOAD -> {
                AnalyticsManager.sendEvent(Events.COMSCORE_VIDEO_UNLOAD, mediaTrackingMetadata)

            }

            Events.COMSCORE_SEEK_START -> {
                AnalyticsManager.sendEvent(Events.COMSCORE_SEEK_START, mediaTrackingMetadata)
            }

            Events.COMSCORE_BUFFER_START -> {
                AnalyticsManager.sendEvent(Events.COMSCORE_BUFFER_START, mediaTrackingMetadata)
            }

            Events.COMSCORE_BUFFER_COMPLETE -> {
                AnalyticsManager.sendEvent(Events.COMSCORE_BUFFER_COMPLETE, mediaTrackingMetadata)

            }

            Events.COMSCORE_AD_START -> {
                AnalyticsManager.sendEvent(Events.COMSCORE_AD_START, mediaTrackingMetadata)
            }

            Events.COMSCORE_AD_COMPLETE -> {
                AnalyticsManager.sendEvent(Events.COMSCORE_AD_COMPLETE, mediaTrackingMetadata)
                // After the ad-complete event, the ad keys are overwritten with the literal
                // "*null" so later Comscore events in the session don't carry the finished ad's
                // fields.
                mediaTrackingMetadata[Parameters.AD_ID] = "*null"
                mediaTrackingMetadata[Parameters.AD_NAME] = "*null"
                mediaTrackingMetadata[Parameters.AD_POSITION] = "*null"
                mediaTrackingMetadata[Parameters.AD_LENGTH] = "*null"
                mediaTrackingMetadata[Parameters.AD_TYPE] = "*null"
                mediaTrackingMetadata[Parameters.AD_COMPAIGN_ID] = "*null"
                mediaTrackingMetadata[Parameters.AD_TRACKING_URL] = "*null"



            }

            Events.COMSCORE_COMPLETE -> {
                // Cleared before sending, so after a Comscore complete, trackVideoLoadEvent can
                // start a new session.
                videoLoadTracked = false
                AnalyticsManager.sendEvent(Events.COMSCORE_COMPLETE, mediaTrackingMetadata)
            }

            Events.COMSCORE_PLAYHEAD_UPDATE -> {
                AnalyticsManager.sendEvent(Events.COMSCORE_PLAYHEAD_UPDATE, mediaTrackingMetadata)
            }

            else -> {
            }
        }

    }

    /**
     * Null or unparseable JSON is logged and ignored. Otherwise it sends an ad-break start for the
     * first ad in a pod, an ad start, and a Comscore ad start carrying the ad fields.
     */
    fun onAdStarted(adJson: String?) {
        val ad = adJson?.let {
            try {
                Gson().fromJson(it, CustomAd::class.java)
            } catch (e: Exception) {
                Log.e("onAdStarted", "Failed to parse adJson: $it", e)
                null
            }
        }
        ad?.let {
            Log.d("PlayerManager ","lastAvails  values  = ${AnalyticsManager.lastAvails}")
            // A missing pod position counts as 1, so an ad without one also opens a break.
            val adPosition = it.adPosition ?: 1
            if (adPosition == 1) {
                Log.d("PlayerManager ","switchingEpisode onAdStarted ADOBE_AD_BREAK_START called")
                if (Utils.isAdobeAutoTrackingEnabled() ) {
                    trackAdobeAdBreakEvents(it, Events.ADOBE_AD_BREAK_START)
                }
            }
            Log.d("PlayerManager ","switchingEpisode onAdStarted ADOBE_AD_START called")
            trackAdobeAdEvents(it, Events.ADOBE_AD_START)
            // Ad fields are merged into the shared map before the Comscore event so it carries
            // them; they stay there until the ad-complete reset.
            mediaTrackingMetadata.putAll(Utils.getAdData(it))
            trackComscoreEvent(Events.COMSCORE_AD_START)
        }
    }

    /**
     * Sends an ad complete. When the ad's position equals the pod's ad count, as with position 3
     * of 3, it also closes the break and opens the next chapter. If both values are null they also
     * compare equal.
     */
    fun trackOnAdFinishedAdobeEvent(adJson: String?) {
        val ad = adJson?.let {
            try {
                Gson().fromJson(it, CustomAd::class.java)
            } catch (e: Exception) {
                Log.e("PlayerManager", "Failed to parse adJson: $it", e)
                null
            }
        }
        ad?.let {
            try {
                trackAdobeAdEvents(it, Events.ADOBE_AD_COMPLETE)
                if (it.adPosition == it.adPodAdCount) {
                    handleAdBreakComplete(it)
                    if (Utils.isComscoreAutoTrackingEnabled()) {
                        trackComscoreEvent(Events.COMSCORE_AD_COMPLETE)
                    }
                }
            } catch (e: Exception) {
                Log.e("PlayerManager", "Error handling ad completion", e)
                handleAdBreakComplete(it)
            }
        }
    }

    /**
     * With Adobe tracking off it returns at once, so isAdRunning is left as it was.
     */
    private fun handleAdBreakComplete(ad: CustomAd) {
        if (!Utils.isAdobeAutoTrackingEnabled()) return
        trackAdobeAdBreakEvents(ad, Events.ADOBE_AD_BREAK_COMPLETE)

        // Each finished break opens a new chapter; for on-demand content, its length reaches from
        // the last ad end to the next ad start.
        if (isLivePlayer(playerType)) {
            trackAdobeChapterStartEvent(0.0, 0L, 0.0)
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                val chapterStart = previousAdEndTime ?: 0.0
                val duration = calculateChapterLength(
                    nextAdStartTime = nextAdStartTime,
                    previousAdEndTime = previousAdEndTime,
                    videoLength = currentVideoDurationInSec,
                    livePlayer = isLivePlayer(playerType)
                )
                // Example: a chapter starting at 360 with 90 of ad time up to 361 gets an offset
                // of 270.
                val offset = chapterStart - Utils.getTotalAdsDurationBeforePlayHead(chapterStart + 1)

                trackAdobeChapterStartEvent(
                    nextChapterDuration = duration,
                    playerCurrentPosition = currentTimeInSec,
                    chapterOffset = offset
                )
            }
        }

        // Set before the launched block runs, so a playback tick in between already reports the
        // live position again.
        isAdRunning = false
    }

    /**
     * Only ADOBE_AD_START gets attributes; any other event, such as ADOBE_AD_COMPLETE, is sent
     * with an empty map.
     */
    private fun trackAdobeAdEvents(ad: CustomAd?, events:Events) {
        if(!Utils.isAdobeAutoTrackingEnabled())return

        val attributes = hashMapOf<Parameters, Any>()

        when (events) {
            Events.ADOBE_AD_START -> {
                attributes[AD_ID] = ad?.adId ?: ""
                attributes[AD_LENGTH] = ad?.duration ?: 0
                attributes[AD_NAME] = ad?.title ?: ""
                attributes[AD_POSITION] = ad?.adPosition ?: 0
                // Both a null and an empty advertiser name become "N/A".
                attributes[ADVERTISER] =  ad?.advertiserName.takeIf { !it.isNullOrEmpty() } ?: "N/A"
                attributes[AD_CREATIVE_ID] = ad?.adCreativeId ?: ""
                attributes[ADOBE_AD_RESOLVER] = ad?.adSystem ?: ""
                attributes[LOGGED_IN_STATUS] = mediaTrackingMetadata[LOGGED_IN_STATUS] ?: "false"
                attributes[EPISODE_NAME] = mediaTrackingMetadata[EPISODE_NAME] ?: ""
                attributes[SHOW_NAME] = mediaTrackingMetadata[SHOW_NAME] ?: ""
                attributes[PLAYER_NAME] = mediaTrackingMetadata[PLAYER_NAME] ?: ""
                attributes[PLAYER_VERSION] = mediaTrackingMetadata[PLAYER_VERSION] ?: ""
                attributes[ADOBE_ASSET_ID] = mediaTrackingMetadata[ADOBE_ASSET_ID] ?: ""
                attributes[SEASON_NUMBER] = mediaTrackingMetadata[SEASON_NUMBER] ?: 0
                attributes[EPISODE_NUMBER] = mediaTrackingMetadata[EPISODE_NUMBER] ?: 0
                attributes[ADOBE_PASS_MVPD] = mediaTrackingMetadata[ADOBE_PASS_MVPD] ?: ""
                attributes[ADOBE_OVP] = mediaTrackingMetadata[ADOBE_OVP] ?: ""
                attributes[ADOBE_PUBLISHER] = mediaTrackingMetadata[ADOBE_PUBLISHER] ?: ""
                attributes[ADOBE_VIDEO_APP] = mediaTrackingMetadata[ADOBE_VIDEO_APP] ?: ""
                attributes[ADOBE_APP_VERSION] = mediaTrackingMetadata[ADOBE_APP_VERSION] ?: ""
                attributes[ADOBE_PLAYER_VERSION] = mediaTrackingMetadata[ADOBE_PLAYER_VERSION] ?: ""
                attributes[ADOBE_VIDEO_PLATFORM] = mediaTrackingMetadata[ADOBE_VIDEO_PLATFORM] ?: ""
                attributes[ADOBE_VIDEO_GUID] = mediaTrackingMetadata[ADOBE_VIDEO_GUID] ?: ""
                attributes[ADOBE_VIDEO_PROGRAM] = mediaTrackingMetadata[ADOBE_VIDEO_PROGRAM] ?: ""
                attributes[ADOBE_VIDEO_SUBCATEGORY_1] = mediaTrackingMetadata[ADOBE_VIDEO_SUBCATEGORY_1] ?: ""
                attributes[ADOBE_VIDEO_SUBCATEGORY_2] = mediaTrackingMetadata[ADOBE_VIDEO_SUBCATEGORY_2] ?: ""
                attributes[ADOBE_VIDEO_TITLE] = mediaTrackingMetadata[ADOBE_VIDEO_TITLE] ?: ""
                attributes[ADOBE_VIDEO_INITIATE] = mediaTrackingMetadata[ADOBE_VIDEO_INITIATE] ?: ""
                attributes[DATE] = mediaTrackingMetadata[DATE] ?: ""
                attributes[DAY_OF_WEEK] = mediaTrackingMetadata[DAY_OF_WEEK] ?: ""
                attributes[HOUR] = mediaTrackingMetadata[HOUR] ?: ""
                attributes[MINUTE] = mediaTrackingMetadata[MINUTE] ?: ""
                attributes[ADOBE_VIDEO_STATUS] = mediaTrackingMetadata[ADOBE_VIDEO_STATUS] ?: ""
                attributes[ADOBE_VIDEO_TMS_ID] = mediaTrackingMetadata[ADOBE_VIDEO_TMS_ID] ?: ""
                attributes[ADOBE_VIDEO_CLIP_TYPE] = mediaTrackingMetadata[ADOBE_VIDEO_CLIP_TYPE] ?: ""
                attributes[ADOBE_VIDEO_SCREEN] = mediaTrackingMetadata[ADOBE_VIDEO_SCREEN] ?: ""
                attributes[ADOBE_VIDEO_BROADCAST] = mediaTrackingMetadata[ADOBE_VIDEO_BROADCAST] ?: ""
                attributes[ADOBE_VIDEO_DAYPART] = mediaTrackingMetadata[ADOBE_VIDEO_DAYPART] ?: ""
                attributes[ADOBE_VIDEO_PLAYER_TECH] = mediaTrackingMetadata[ADOBE_VIDEO_PLAYER_TECH] ?: ""
                attributes[ADOBE_VIDEO_CAST_SOURCE] = mediaTrackingMetadata[ADOBE_VIDEO_CAST_SOURCE] ?: ""
                attributes[ADOBE_VIDEO_LANGUAGE] = mediaTrackingMetadata[ADOBE_VIDEO_LANGUAGE] ?: ""
                attributes[ADOBE_VIDEO_PASS_GUID] = mediaTrackingMetadata[ADOBE_VIDEO_PASS_GUID] ?: ""
                attributes[ADOBE_VIDEO_REQUESTOR_ID] = mediaTrackingMetadata[ADOBE_VIDEO_REQUESTOR_ID] ?: ""
                attributes[ADOBE_VIDEO_RESEARCH_TITLE] = mediaTrackingMetadata[ADOBE_VIDEO_RESEARCH_TITLE] ?: ""
                attributes[AIR_DATE] = mediaTrackingMetadata[AIR_DATE] ?: ""
                attributes[ADOBE_VIDEO_CALL_SIGN] = mediaTrackingMetadata[ADOBE_VIDEO_CALL_SIGN] ?: ""
                attributes[ADOBE_VIDEO_NETWORK] = mediaTrackingMetadata[ADOBE_VIDEO_NETWORK] ?: ""

            }
            else -> {
            }
        }
        AnalyticsManager.sendEvent(events,attributes)
    }

    private fun trackAdobeAdBreakEvents(ad: CustomAd, events:Events) {
        if(!Utils.isAdobeAutoTrackingEnabled())return
        val attributes = hashMapOf<Parameters, Any>()

        when (events) {
            Events.ADOBE_AD_BREAK_START -> {
                // The break position in content time is the pod offset minus ad time before it,
                // looked up at the offset itself and not at offset + 1. An offset of 600 with 120
                // of earlier ads gives 480.
                adobeAdBreakStartPosition = ((ad.adPodInfoTimeOffset ?: 0.0) - Utils.getTotalAdsDurationBeforePlayHead(ad.adPodInfoTimeOffset ?: 0.0))
                val playHeadPosition = adobeAdBreakStartPosition

                // Setting this freezes the playhead in onPlaybackSecond at the value just
                // computed.
                isAdRunning = true

                trackAdobePlayhead(playHeadPosition)

                attributes[ADOBE_AD_POD_POSITION] = ad.adPodInfoAdPosition ?: 0
                attributes[ADOBE_AD_POD_OFFSET] = playHeadPosition
                attributes[AD_NAME] = ad.title ?: ""
                // The open chapter is closed before the break-start event that is sent below.
                if (runningChapter > 0) {
                    Log.d("PlayerManager ","onAdStarted ADOBE_CHAPTER_COMPLETE called")
                    AnalyticsManager.sendEvent(Events.ADOBE_CHAPTER_COMPLETE, hashMapOf())
                }

            }
            else -> {
            }
        }

        AnalyticsManager.sendEvent(events,attributes)
    }


    /**
     * Sends unload only for a loaded session and does not clear videoLoadTracked; only session
     * complete does that.
     */
    fun trackMediaSessionEnd() {
        if(!videoLoadTracked)return
        Log.d("PlayerManager "," trackVideoLoadEvent ADOBE_VIDEO_LOAD called ")
        if (Utils.isAdobeAutoTrackingEnabled() ) {
            AnalyticsManager.sendEvent(Events.ADOBE_VIDEO_UNLOAD, hashMapOf())
        }
        trackComscoreEvent(Events.COMSCORE_VIDEO_UNLOAD)
    }
    /**
     * Swaps the reference, so later Comscore writes and chapter attributes use the new map, and
     * the old map stops changing.
     */
    fun updateMediaTrackingMetadata(metadata: HashMap<Parameters, Any>) {
        mediaTrackingMetadata = metadata
    }
    /**
     * Closes any open chapter, sends complete, then resets the load and ad flags so the next
     * trackVideoLoadEvent starts fresh. runningChapter keeps its value until then.
     */
    fun trackMediaSessionComplete() {
        if (Utils.isAdobeAutoTrackingEnabled()) {
            if (runningChapter > 0) {
                Log.d("PlayerManager ","onDispose  runningChapter ADOBE_CHAPTER_COMPLETE")
                AnalyticsManager.sendEvent(Events.ADOBE_CHAPTER_COMPLETE, hashMapOf())
            }
            AnalyticsManager.sendEvent(Events.ADOBE_COMPLETE, hashMapOf())
        }
        if(Utils.isComscoreAutoTrackingEnabled()){
            trackComscoreEvent(Events.COMSCORE_COMPLETE)
        }
        videoLoadTracked = false
        isAdRunning = false
    }
    /**
     * Ignored while a session is loaded. Otherwise it resets all per-session state, then sends
     * load, a zero playhead, play and the Comscore load. The metadata argument goes only to the
     * Adobe load; Comscore uses the stored map.
     */
    fun trackVideoLoadEvent(metadata: HashMap<Parameters, Any>) {
        if(videoLoadTracked)return
        runningChapter = 0
        isAdRunning = false
        currentPlayHead = 0.0
        lastBufferEventTracked = null
        lastSeekEventTracked = null
        videoLoadTracked = true
        Log.d("PlayerManager "," trackVideoLoadEvent ADOBE_VIDEO_LOAD called $metadata ")
        if (Utils.isAdobeAutoTrackingEnabled() ) {
            AnalyticsManager.sendEvent(Events.ADOBE_VIDEO_LOAD, metadata)
        }
        // currentPlayHead was reset just above, so this sends exactly 0.0.
        trackAdobePlayhead(0.0)
        if (Utils.isAdobeAutoTrackingEnabled() ) {
            AnalyticsManager.sendEvent(Events.ADOBE_PLAY, hashMapOf())
        }
        trackComscoreEvent(Events.COMSCORE_VIDEO_LOAD)

    }

    /**
     * This and the following overrides are empty; besides onPlayerStateChanged, only the
     * three-argument onPositionDiscontinuity produces events.
     */
    override fun onTracksChanged(tracks: Tracks) {
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
    }



    override fun onPlaybackStateChanged(playbackState: Int) {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    /**
     * Player errors produce no analytics event.
     */
    override fun onPlayerError(error: PlaybackException){
    }

    override fun onPlayerErrorChanged(error: PlaybackException?){
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata){
    }

    override fun onPlaylistMetadataChanged(playlistMetadata: MediaMetadata){
    }

    override fun onMetadata(metadata: Metadata){
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int){
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes){
    }

    override fun onVolumeChanged(volume: Float){
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean){
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo){
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean){
    }

    override fun onVideoSizeChanged(videoSize: VideoSize){
    }

    override fun onCues(cueGroup: CueGroup){
    }


    @Deprecated("Deprecated in Java")
    override fun onCues(cues: List<Cue>) {
    }

    override fun onRenderedFirstFrame(){
    }

    /**
     * Batched events are not used; tracking relies on the individual callbacks above.
     */
    override fun onEvents(player: Player, events: Player.Events){
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int){
    }
}
