/*
 * Wraps one Adobe Media tracker, created in init, and forwards a player's session, play, pause,
 * seek, ad and playhead events to it for video or audio. Each public method first posts a debug
 * message and logs through an ActionBase helper, then calls the tracker inside safely, which
 * reports exceptions as nonfatal instead of throwing them. Session starts build a media object
 * plus a string metadata map from common context data, video- or audio-specific values and the
 * content's own adobeMap. previousVideoPageName is carried between video metadata builds. After
 * destroy the tracker is null, so every later call does nothing.
 */
package com.cylara.analytics

import com.adobe.marketing.mobile.Media
import com.adobe.marketing.mobile.MediaTracker
import com.cylara.config.AppValues
import com.cylara.injection.AppModule
import com.cylara.instrumentation.NBCLog
import com.cylara.model.structures.NBCAudioInfo
import com.cylara.model.structures.VideoInfo
import com.cylara.utils.DebugHelper
import com.cylara.utils.DeviceInfoUtils
import com.cylara.utils.NBCDateUtils
import de.greenrobot.event.EventBus

class HeartbeatComponent(
    private val util: EventTrackerUtil,
    private val eventBus: EventBus,
    private val isAudio: Boolean
) {
    /**
     * Returned by getMetadataValue in place of a null or empty string.
     */
    private val NOT_AVAILABLE = "not available"

    // These are metadata values that will remain persistent throughout the heartbeat session.
    private val persistentContextData = mapOf(
        AdobeContextData.VIDEO_APP to AppValues.analyticsAppName,
        AdobeContextData.VIDEO_APP_VERSION to "${DeviceInfoUtils.getVersionName()}.${DeviceInfoUtils.getVersionCode()}",
        AdobeContextData.VIDEO_PLATFORM to "Android",
        AdobeContextData.VIDEO_NETWORK to AppValues.analyticsAppName,
        AdobeContextData.PLAYER_VERSION to "2.18.7",
    )
    /**
     * Read and then overwritten by each getVideoMetaData call, so the first video session reports
     * an empty previous page name; audio metadata reads it but never updates it.
     */
    private var previousVideoPageName = ""
    /**
     * Nullable so destroy can drop it; every use goes through ?. so calls after destroy are
     * skipped silently.
     */
    private var mediaHeartbeat: MediaTracker? = null

    init {
        // Created once per component with the channel set to on-domain and downloaded content off.
        mediaHeartbeat = Media.createTracker(hashMapOf("config.channel" to "on-domain",
            "config.downloadedcontent" to false))
        val mediaTracker = "Heartbeat start"
        eventBus.post(DebugHelper.MessageEvent(mediaTracker))
        NBCLog.i("Analytics", mediaTracker)
    }

    /**
     * @return adBreakInfo to be sent to ad tracker
     */
    private fun getAdBreakInfo(adPosition: Long, adId: String): HashMap<String, Any> {
        // The break's start playhead is passed as 0.0 whatever adPosition is; adPosition is given
        // as the break position.
        return Media.createAdBreakObject(adId, adPosition, 0.0) //Playhead always 0
    }

    /**
     * @return adInfo to be sent to ad tracker
     */
    private fun getAdInfo(
        id: String,
        length: Double,
        adPosition: Long
    ): HashMap<String, Any> {
        // The ad name is derived from the id, so an empty id gives the name "not available" while
        // the id itself stays empty.
        return Media.createAdObject(id, getMetadataValue(id), adPosition, length)
    }

    private fun getAdVideoMetadata(
        videoInfo: VideoInfo.ShortForm,
        adId: String,
        videoScreen: MediaScreen
    ): Map<String, String> {
        // Reuses the full video metadata, which also updates previousVideoPageName as a side
        // effect of building ad metadata.
        val dataMap = getVideoMetaData(videoInfo, videoScreen)
        dataMap[AdobeContextData.AD_NAME] = adId
        return HashMap<String, String>().apply {
            putAll(util.convertVideoContextDataMapping(dataMap))
            // Put after the mapped data, so adobeMap entries win on any key both contain.
            putAll(videoInfo.adobeMap)              // add on the adobe map from the parsed data
        }
    }

    private fun getAdobeStreamType(videoInfo: VideoInfo.ShortForm): String {
        // Live takes precedence over the file name; e.g. isLive false with fileName
        // "a_nn_netcast_b" gives "VOD Episode", while a null or empty fileName gives "VOD Clip".
        return when {
            videoInfo.isLive -> "linear"
            videoInfo.fileName?.isNotEmpty() == true && videoInfo.fileName?.contains("nn_netcast") == true -> "VOD Episode"
            else -> "VOD Clip"
        }
    }

    /**
     * @return audioInfo to be sent in the session start of the heartbeat
     */
    private fun getAudioInfo(audioInfo: NBCAudioInfo): HashMap<String, Any> {
        val title = getMetadataValue(audioInfo.title)
        val httpUrl = getMetadataValue(audioInfo.streamUrl)
        // Audio is always reported as a live stream of MEDIA_DEFAULT_LENGTH, using the stream URL
        // as the media id.
        return Media.createMediaObject(
            title,
            httpUrl,
            MEDIA_DEFAULT_LENGTH,
            "live",
            Media.MediaType.Audio
        )
    }

    /**
     * @return audio metadata to be sent in the session start of the heartbeat
     */
    private fun getAudioMetaData(videoScreen: MediaScreen): Map<String, String> {
        // Copied to a mutable map so the audio fields can be added on top of the common data.
        val dataMap = getCommonContextData().toMutableMap()

        // Audio Specific Data points.
        dataMap[AdobeContextData.VIDEO_INITIATE] = "Manual"
        dataMap[AdobeContextData.VIDEO_SCREEN] = videoScreen.value
        dataMap[AdobeContextData.VIDEO_STATUS] = "unrestricted"
        dataMap[AdobeContextData.PAGE_NAME] = util.currentPageName
        dataMap[AdobeContextData.PREVIOUS_PAGE_NAME] = previousVideoPageName
        dataMap[AdobeContextData.CONTENT_TYPE] = "Audio"
        dataMap[AdobeContextData.VIDEO_CONTENT_TYPE] = "Audio"
        // Falls back to the front page type when no current page type is set.
        dataMap[AdobeContextData.PAGE_TYPE] = util.currentPageType ?: PageType.FRONT.value
        dataMap[AdobeContextData.CHANNEL] = "on-domain"

        // Turns the enum-keyed map into the string keys the tracker expects.
        return util.convertVideoContextDataMapping(dataMap)
    }

    /**
     * @return common context data
     */
    private fun getCommonContextData(): HashMap<AdobeContextData, String> =
        HashMap<AdobeContextData, String>().apply {
            // Persistent values go in first, then the time fields are recomputed on every call;
            // e.g. at 14:05 the minute field is "14:05" and the hour field "14:00".
            putAll(persistentContextData)
            put(AdobeContextData.VIDEO_MINUTE, util.getCurrentEasternTime("HH:mm"))
            put(AdobeContextData.VIDEO_HOUR, util.getCurrentEasternTime("HH") + ":00")
            put(AdobeContextData.VIDEO_DAY, util.getCurrentEasternTime("EEEE"))
            put(AdobeContextData.VIDEO_DATE, util.getCurrentEasternTime("MM/dd/yyyy"))
        }

    /**
     * @return mainVideoMetadata to be sent in the session start of the heartbeat
     */
    private fun getMainVideoMetadata(
        videoInfo: VideoInfo.ShortForm,
        videoScreen: MediaScreen
    ): Map<String, String> {
        val videoContextData = getVideoMetaData(videoInfo, videoScreen)
        // Only the main session metadata gets the channel here; ad metadata does not.
        videoContextData[AdobeContextData.CHANNEL] = "on-domain"

        // Parse the Video Context Data coming from EventTrackerUtil to the proper context data values.
        return HashMap<String, String>().apply {
            putAll(util.convertVideoContextDataMapping(videoContextData))
            putAll(videoInfo.adobeMap)              // add on the adobe map from the parsed data
            // Dropped after merging, so no length entry from the mapping or adobeMap reaches the
            // session metadata; the length travels in the media object from getVideoInfo.
            remove("a.media.length")
        }
    }

    /**
     * @return value if not null or empty, otherwise [NOT_AVAILABLE]
     */
    private fun getMetadataValue(value: String?): String = if (value.isNullOrEmpty()) NOT_AVAILABLE else value


    private fun getNielsenAdMetadata(adId: String, length: Double): HashMap<String, Any> {
        return hashMapOf(
            "type" to "preroll",
            "assetid" to adId,
            "length" to length
        )
    }

    /**
     * Nielsen-specific app values.
     */
    private fun getNielsenAppValues(): HashMap<String, String> {
        return hashMapOf(
            "clientid" to "NIELSEN_CLIENT_ID",
            "subbrand" to "c04",
            "adloadtype" to "2"
        )
    }


    /**
     * @return videoInfo to be sent to session start of the heartbeat
     */
    private fun getVideoInfo(videoInfo: VideoInfo.ShortForm): HashMap<String, Any> {
        // Live video uses MEDIA_DEFAULT_LENGTH, other video the seconds parsed from videoDuration;
        // externalId serves as the media id.
        return Media.createMediaObject(
            getMetadataValue(videoInfo.title),
            getMetadataValue(videoInfo.externalId),
            if (videoInfo.isLive) MEDIA_DEFAULT_LENGTH else NBCDateUtils.getSecondsFromDuration(
                videoInfo.videoDuration
            ),
            getAdobeStreamType(videoInfo),
            Media.MediaType.Video
        )
    }

    /**
     * @return metaData to be sent to session start of the heartbeat
     */
    private fun getVideoMetaData(
        videoInfo: VideoInfo.ShortForm,
        videoScreen: MediaScreen
    ): HashMap<AdobeContextData, String?> = HashMap<AdobeContextData, String?>().apply {
        // Values may be null here, for instance content category, visitor id and search term.
        putAll(getCommonContextData())

        // Video Specific Data points.
        put(AdobeContextData.VIDEO_PROGRAM, AppValues.analyticsAppName)
        put(AdobeContextData.VIDEO_STATUS, "unrestricted")
        put(AdobeContextData.CONTENT_TYPE, "Video")
        put(AdobeContextData.VIDEO_CONTENT_TYPE, "Video")
        put(
            AdobeContextData.VIDEO_CONTENT_CATEGORY,
            util.currentPageContextData[AdobeContextData.CONTENT_CATEGORY.value]
        )
        put(
            AdobeContextData.VIDEO_VISITOR_ID,
            MParticleGlobalData.get(MParticleKey.ADOBE_MARKETING_CLOUD_ID.value)
        )
        put(AdobeContextData.VIDEO_SCREEN, videoScreen.value)
        // Initiate is only added when the video carries one.
        videoInfo.initiate?.let {
            put(AdobeContextData.VIDEO_INITIATE, it.value)
        }

        // Page name order: the current page name; if empty, a front page name from playlistGroup;
        // full screen overrides both with a video player page named after the title and sets the
        // type to match.
        var pageName = util.currentPageName
        var pageType = util.currentPageType ?: PageType.FRONT.value
        if (pageName.isEmpty()) {
            pageName = util.getPageName(PageType.FRONT, videoInfo.playlistGroup)
        }

        if (videoScreen == MediaScreen.FULL) {
            pageName = util.getPageName(PageType.VIDEO_PLAYER, videoInfo.title)
            pageType = PageType.VIDEO_PLAYER.value
        }
        put(AdobeContextData.PAGE_NAME, pageName)
        put(AdobeContextData.PREVIOUS_PAGE_NAME, previousVideoPageName)
        // Recorded after being written as this session's page name, so the next video session
        // reports it as previous.
        previousVideoPageName = pageName
        put(AdobeContextData.PAGE_TYPE, pageType)

        put(AdobeContextData.VIDEO_STREAM_COUNT, videoInfo.continuousStreams.toString())
        put(AdobeContextData.SEARCH_TERM, videoInfo.searchTerm)
        // Air date comes from pubDate formatted as month/day/year.
        put(
            AdobeContextData.VIDEO_AIRDATE,
            util.getFormattedDate("MM/dd/yyyy", videoInfo.pubDate)
        )
        put(AdobeContextData.VIDEO_LANGUAGE, "en_US")
    }

    /**
     * Inline, so the lambda runs in place; any Exception is reported as nonfatal under
     * "HeartbeatComponent:" plus the note and swallowed, so tracker failures do not reach the
     * caller.
     */
    private inline fun safely(errorNote: String, action: () -> Unit) {
        try {
            action.invoke()
        } catch (e: Exception) {
            AppModule.crashManager.reportNonfatal(
                e,
                "HeartbeatComponent:$errorNote"
            )
        }
    }

    /**
     * Logging only; does nothing when audioAnalytics or its audioInfo is null.
     */
    private fun trackAudioActionBase(heartbeatAction: String) {
        val audioParser: AudioPlayerAnalytics? = util.audioAnalytics
        if (audioParser != null) {
            val audioInfo = audioParser.audioInfo
            if (audioInfo != null) {
                val mediaTracker =
                    "Heartbeat ${heartbeatAction} - " + audioInfo.description
                eventBus.post(DebugHelper.MessageEvent(mediaTracker))
                NBCLog.i("Analytics", "Heartbeat ${heartbeatAction}")
            }
        }
    }

    /**
     * These overloads pass null for whichever of info and metadata are not supplied.
     */
    private fun trackEvent(trackEventTarget: MediaTracker, event: Media.Event) {
        trackEventTarget.trackEvent(event, null, null)
    }

    private fun trackEvent(
        trackEventTarget: MediaTracker,
        event: Media.Event,
        info: Map<String, Any>?
    ) {
        trackEventTarget.trackEvent(event, info, null)
    }

    /**
     * Logs and posts the debug message only; the caller decides whether to go on when videoInfo is
     * null.
     */
    private fun trackVideoActionBase(
        videoInfo: VideoInfo.ShortForm?,
        heartbeatAction: String
    ) {
        if (videoInfo == null) {
            NBCLog.e(
                "Analytics",
                "Tried to ${heartbeatAction} but videoInfo was null!"
            )
            return
        }
        val mediaTracker = "Heartbeat ${heartbeatAction} - " + videoInfo.title
        eventBus.post(DebugHelper.MessageEvent(mediaTracker))
        NBCLog.i("Analytics", "Heartbeat ${heartbeatAction}")
    }

    /**
     * Same logging as trackVideoActionBase, used by the ad methods.
     */
    private fun trackVideoAdActionBase(
        videoInfo: VideoInfo.ShortForm?,
        heartbeatAction: String
    ) {
        if (videoInfo == null) {
            NBCLog.e(
                "Analytics",
                "Tried to ${heartbeatAction} but videoInfo was null!"
            )
            return
        }
        val mediaTracker = "Heartbeat ${heartbeatAction} - " + videoInfo.title
        eventBus.post(DebugHelper.MessageEvent(mediaTracker))
        NBCLog.i("Analytics", "Heartbeat ${heartbeatAction}")
    }

    /**
     * Only drops the tracker reference and logs; it does not end an open session.
     */
    fun destroy() {
        mediaHeartbeat = null
        val mediaTracker = "Heartbeat destroy"
        eventBus.post(DebugHelper.MessageEvent(mediaTracker))
        NBCLog.i("Analytics", mediaTracker)
    }

    // -----------------------------------------------------------------------
    // --------------------- PUBLIC METHODS ----------------------------------
    // -----------------------------------------------------------------------

    fun trackAdComplete(videoInfo: VideoInfo.ShortForm?) {
        // The ad is completed before its break, the reverse of the start order in trackAdStart.
        trackVideoAdActionBase(videoInfo, "trackAdComplete")
        if (videoInfo != null) {
            // Skipped entirely when videoInfo is null, unlike trackComplete and the other
            // play-state methods.
            safely("trackAdComplete") {
                mediaHeartbeat?.let { trackEvent(it, Media.Event.AdComplete) }
                mediaHeartbeat?.let { trackEvent(it, Media.Event.AdBreakComplete) }
            }
        }
    }

    fun trackAdStart(
        videoInfo: VideoInfo.ShortForm?,
        videoScreen: MediaScreen,
        adId: String,
        adDuration: Double,
        adPosition: Long
    ) {
        trackVideoAdActionBase(videoInfo, "trackAdStart")
        if (videoInfo != null) {
            safely("trackAdStart") {
                // The break must be opened before the ad inside it is started.
                mediaHeartbeat?.let {
                    trackEvent(
                        it, Media.Event.AdBreakStart, getAdBreakInfo(adPosition, adId)
                    )
                }
                // Ad metadata goes as the third argument, directly to the tracker rather than
                // through trackEvent.
                mediaHeartbeat?.trackEvent(
                    Media.Event.AdStart,
                    getAdInfo(adId, adDuration, adPosition),
                    getAdVideoMetadata(videoInfo, adId, videoScreen)
                )
            }
        }
    }

    /**
     * Uses the same tracker as video; no videoInfo check applies here.
     */
    fun trackAudioPlay() {
        trackAudioActionBase("trackAudioPlay")
        safely("trackAudioPlay") {
            mediaHeartbeat?.trackPlay()
        }
    }

    fun trackAudioSessionEnd() {
        trackAudioActionBase("trackAudioSessionEnd")
        safely("trackAudioSessionEnd") {
            mediaHeartbeat?.trackSessionEnd()
        }
    }

    fun trackAudioSessionStart() {
        trackAudioActionBase("trackAudioSessionStart")
        safely("trackAudioSessionStart") {
            val audioParser: AudioPlayerAnalytics? = util.audioAnalytics
            if (audioParser != null) {
                // The player name is registered before the session is started.
                util.addPlayerNameConfiguration(audioParser.playerName)
                val audioInfo = audioParser.audioInfo
                if (audioInfo != null) {
                    // With Kotlin's map plus the right side wins on duplicate keys, so the
                    // computed audio metadata overrides adobeMap, the opposite of the video path
                    // where adobeMap wins.
                    mediaHeartbeat?.trackSessionStart(
                        getAudioInfo(audioInfo),
                        audioInfo.adobeMap + getAudioMetaData(audioParser.mediaScreen)
                    )
                }
            }
        }
    }

    fun trackComplete(videoInfo: VideoInfo.ShortForm?) {
        trackVideoActionBase(videoInfo, "trackComplete")
        // Runs even when videoInfo is null, since the tracker call does not need it; only the log
        // differs.
        safely("trackComplete") {
            mediaHeartbeat?.trackComplete()
        }
    }

    fun trackPause(videoInfo: VideoInfo.ShortForm?) {
        trackVideoActionBase(videoInfo, "trackPause")
        safely("trackPause") {
            mediaHeartbeat?.trackPause()
        }
    }

    fun trackPlay(videoInfo: VideoInfo.ShortForm?) {
        trackVideoActionBase(videoInfo, "trackPlay")
        safely("trackPlay") {
            mediaHeartbeat?.trackPlay()
        }
    }

    fun trackSeekComplete(videoInfo: VideoInfo.ShortForm?) {
        trackVideoActionBase(videoInfo, "trackSeekComplete")
        safely("trackSeekComplete") {
            // Seek markers are sent as plain events with no info or metadata.
            mediaHeartbeat?.let { trackEvent(it, Media.Event.SeekComplete) }
        }
    }

    fun trackSeekStart(videoInfo: VideoInfo.ShortForm?) {
        trackVideoActionBase(videoInfo, "trackSeekStart")
        safely("trackSeekStart") {
            mediaHeartbeat?.let { trackEvent(it, Media.Event.SeekStart) }
        }
    }

    fun trackSessionEnd(videoInfo: VideoInfo.ShortForm?) {
        trackVideoActionBase(videoInfo, "trackSessionEnd")
        safely("trackSessionEnd") {
            mediaHeartbeat?.trackSessionEnd()
        }
    }

    fun trackSessionStart(
        videoInfo: VideoInfo.ShortForm?,
        videoScreen: MediaScreen
    ) {
        trackVideoActionBase(videoInfo, "trackSessionStart")
        // No session is started without videoInfo, since both the media object and the metadata
        // are built from it.
        if (videoInfo != null) {
            safely("trackSessionStart") {
                mediaHeartbeat?.trackSessionStart(
                    getVideoInfo(videoInfo),
                    getMainVideoMetadata(videoInfo, videoScreen)
                )
            }
        }
    }

    fun updateCurrentPlayhead(position: Double) {
        safely("updateCurrentPlayhead") {
            // The position is forwarded unchanged, with no logging.
            mediaHeartbeat?.updateCurrentPlayhead(position)
        }
    }

    companion object {

        /**
         * Length given for live video and all audio in place of a real duration.
         */
        private const val MEDIA_DEFAULT_LENGTH = 86400.0
    }
}
