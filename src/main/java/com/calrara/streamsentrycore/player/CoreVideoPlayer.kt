/*
 * Runs a video player SDK behind the SSPlayer interface. It places a container holding the player
 * view and a rating overlay into a host frame, opens and controls playback sessions, and turns SDK
 * callbacks into StreamSentryShared events and SSErrorManager reports. The expected order is init
 * (event type, advertise id, resume point, MVPD), then createPlayer to attach the view, then
 * startSession, which creates a player controller and calls beginSession to open a session from
 * the VPIP's external metadata. Playback controls act on the current sessionController and do
 * nothing while it is null. The ad listener and the session listener share isInAdBreak to decide
 * when the rating image appears and at which size.
 */
package com.calrara.streamsentrycore.player

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.findViewTreeLifecycleOwner

import com.calrara.streamsentrycore.config.AppDataProtection
import com.calrara.streamsentrycore.config.StreamSentryConfiguration
import com.calrara.streamsentrycore.error.SSErrorManager
import com.calrara.streamsentrycore.model.ExternalMetadataObject
import com.calrara.streamsentrycore.model.MVPD
import com.calrara.streamsentrycore.ratings.RatingImage
import com.calrara.streamsentrycore.shared.StreamSentryShared
import com.calrara.streamsentrycore.util.removeFromParent
import com.calrara.streamsentrycore.util.VPIP
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdListener
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.addon.common.ads.FriendlyObstructionView
import com.sky.core.player.addon.common.ads.ObstructionViewPurposeType
import com.sky.core.player.addon.common.data.ObfuscatedProfileId
import com.sky.core.player.addon.common.error.AdInsertionException
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.playout.CommonTimedMetaData
import com.sky.core.player.addon.common.playout.DeviceHealth
import com.sky.core.player.addon.common.session.AddonName
import com.sky.core.player.sdk.common.DVRWindowMode
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.core.CoreSDK
import com.sky.core.player.sdk.data.EventData
import com.sky.core.player.sdk.data.OvpSessionItem
import com.sky.core.player.sdk.data.PinRequiredInfo
import com.sky.core.player.sdk.data.PinResponseCompletable
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.data.SessionMetadata
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.exception.DrmError
import com.sky.core.player.sdk.exception.OvpException
import com.sky.core.player.sdk.exception.PlaybackDrmError
import com.sky.core.player.sdk.exception.PlayerError
import com.sky.core.player.sdk.playerController.PlayerController
import com.sky.core.player.sdk.sessionController.NonLinearAdEvent
import com.sky.core.player.sdk.sessionController.SessionController
import com.sky.core.player.sdk.sessionController.SessionEventListener
import com.sky.core.player.sdk.sessionController.SessionStatus
import com.sky.core.player.sdk.subtitles.SubtitleAppearance
import com.sky.core.player.sdk.time.SeekableTimeRange
import com.sky.core.player.sdk.ui.VideoPlayerView

/**
 * The SSPlayer implementation. context must be an Activity, because startSession casts it.
 * ssConfig supplies the rating settings and the ad exclusion flags. videoProvider holds the
 * external metadata that each session is built from.
 */
class CoreVideoPlayer(
    private var context: Context,
    private var ssConfig: StreamSentryConfiguration,
    private var videoProvider: VPIP
) :
    SSPlayer {

    /**
     * Mirrors the most recent status reported by the session listener, including statuses that
     * send no event. It stays WAITING_FOR_CONTENT until the first callback arrives.
     */
    var sessionStatus: SessionStatus = SessionStatus.WAITING_FOR_CONTENT

    /**
     * Changed only by pause, play and resume, never by session status callbacks, so a pause that
     * starts inside the SDK is not seen here.
     */
    private var isPlayerPaused: Boolean = false
    private var isPlayerMuted: Boolean = false



    private val tag: String = "CORE_VIDEO_PLAYER"
    private var sessionController: SessionController? = null
    private var playerController: PlayerController? = null

    /**
     * Set by onAdBreakStarted and cleared by onAdBreakEnded and stop. The first PLAYING after
     * LOADING reads it to hold back the large rating image while an ad break is running.
     */
    private var isInAdBreak: Boolean = false

    /**
     * The fields from here to resumeFromMs are stored by init, or by restoreSession for
     * resumeFromMs. beginSession reads them only when a session opens, so changing them affects
     * only the next session.
     */
    private var externalAdvertiseID: String? = null
    private var mvpd: MVPD? = null
    private var eventID: StreamSentryShared.videoType? = null
    private var resumeFromMs: Long? = null

    /**
     * Views the host declares as overlays over ads. provideAdvertisingOverlayViews reports them
     * together with the rating image. setFriendlyObstructionViews replaces the list with the
     * caller's own list object, so later add and remove calls change that caller's list.
     */
    private var friendlyObstructionViews: MutableList<FriendlyObstructionView> = mutableListOf()
    /**
     * Only records what setClosedCaptioningEnabled last asked for. It is not updated from the
     * SDK's track changes.
     */
    private var subtitlesEnabled: Boolean = false
    /**
     * Default appearance passed into SessionOptions at every session start.
     */
    private var subtitleAppearance: SubtitleAppearance = SubtitleAppearance()

    private val videoPlayerView: VideoPlayerView = VideoPlayerView(context)
    /**
     * The rating settings are copied from configuration once, at construction. The rating text is
     * set later, per session, in beginSession.
     */
    private val ratingImage: RatingImage = RatingImage(context).apply {
        ratingSettings = ssConfig.ratings
    }
    /**
     * FrameLayout draws later children on top, so the rating image, added second, stays above the
     * video surface.
     */
    private val playerContainer: FrameLayout = FrameLayout(context).apply {
        addView(videoPlayerView)
        addView(ratingImage)
    }

    /**
     * Read only in beginSession, so setDVRWindowMode takes effect at the next session start, not
     * on a running session.
     */
    private var dvrWindowMode: DVRWindowMode = DVRWindowMode.DEFAULT

    /**
     * Builds a new listener for each session. Its loading flag therefore starts false for every
     * session and never carries over from an earlier one.
     */
    private fun getSessionEventListener(): SessionEventListener {
        val sessionEventListener = object : SessionEventListener {
            // Set on LOADING and cleared on the next PLAYING, so the Started event and the large
            // rating image happen once per load. PLAYING after a pause or seek, without LOADING in
            // between, skips them.
            private var loading: Boolean = false

            override fun onPlayoutDataReceived(response: PlayoutResponse) {
                super.onPlayoutDataReceived(response)
            }

            override fun onShowNonLinearAd(event: NonLinearAdEvent) {
                super.onShowNonLinearAd(event)
            }

            override fun onTimedMetaData(timedMetaData: CommonTimedMetaData) {
                super.onTimedMetaData(timedMetaData)
            }

            // Forwards both track lists unchanged under the audio and text track keys in a
            // TracksChanged status event.
            override fun onTracksChanged(audioTracks: List<*>, textTracks: List<*>) {
                super.onTracksChanged(audioTracks, textTracks)
                var properties: MutableMap<String, Any?> = mutableMapOf()

                properties[StreamSentryShared.Companion.ssAudioTracks] = audioTracks
                properties[StreamSentryShared.Companion.ssTextTracks] = textTracks

                StreamSentryShared.Companion.sendEvent(
                    StreamSentryShared.SSPlaybackStatusEvent(
                        StreamSentryShared.SSPlaybackStatus.SSPlaybackStatusTracksChanged,
                        properties
                    )
                )
            }

            override fun deviceHealthUpdate(deviceHealth: DeviceHealth) {
                super.deviceHealthUpdate(deviceHealth)
            }

            override fun onLivePrerollCompleted() {
                super.onLivePrerollCompleted()
            }

            override fun manifestLoadDurationUpdate(durationMs: Long) {
                super.manifestLoadDurationUpdate(durationMs)
            }

            override fun frameRateChanged(frameRate: Float) {
                super.frameRateChanged(frameRate)
            }

            override fun droppedFramesChanged(droppedFrames: Int) {
                super.droppedFramesChanged(droppedFrames)
            }

            override fun onPinSuccess() {
                super.onPinSuccess()
            }

            override fun onPinRequired(
                sessionItem: SessionItem,
                pinRequiredInfo: PinRequiredInfo,
                pinResponseCompletable: PinResponseCompletable
            ) {
                super.onPinRequired(sessionItem, pinRequiredInfo, pinResponseCompletable)
            }

            override fun onSessionRetrySucceeded() {
                super.onSessionRetrySucceeded()
            }

            override fun onSessionRetryStarted() {
                super.onSessionRetryStarted()
            }

            // Reports the OVP failure with its stack trace, description and status code before
            // passing it to the default handling.
            override fun ovpError(error: OvpException) {
                SSErrorManager.sendErrorVideoLoad(
                    error.stackTraceToString(),
                    error.description,
                    error.statusCode
                )
                super.ovpError(error)
            }

            // Maps each SDK status to StreamSentryShared events. LOADING sends both Loading and
            // Buffering. REBUFFERING sends only Buffering. WAITING_FOR_CONTENT maps to Ready and
            // KILLED maps to Stopped. Any other status is stored in sessionStatus but sends
            // nothing.
            override fun sessionStatusChanged(sessionStatus: SessionStatus) {
                Log.d(tag, "[sessionStatusChanged] ${sessionStatus.name}")
                this@CoreVideoPlayer.sessionStatus = sessionStatus
                when (sessionStatus) {
                    SessionStatus.LOADING -> {
                        loading = true
                        Log.d(
                            tag,
                            "Currently declared FriendlyObstructionViews: ${friendlyObstructionViews.toString()}"
                        )

                        StreamSentryShared.Companion.sendEvent(
                            StreamSentryShared.SSPlaybackStatusEvent(
                                StreamSentryShared.SSPlaybackStatus.SSPlaybackStatusLoading,
                                Object()
                            )
                        )
                        StreamSentryShared.Companion.sendEvent(
                            StreamSentryShared.SSPlaybackProgressObserverEvent(
                                StreamSentryShared.SSPlaybackProgressObserver.SSPlaybackProgressObserverBuffering,
                                Object()
                            )
                        )
                    }
                    SessionStatus.PLAYING -> {
                        // Example: LOADING then PLAYING sends Started and shows the large rating,
                        // then Playing. A later PAUSED then PLAYING sends only Playing, because
                        // loading is already false.
                        if(loading){
                            loading = false

                            StreamSentryShared.Companion.sendEvent(
                                StreamSentryShared.SSPlaybackProgressObserverEvent(
                                    StreamSentryShared.SSPlaybackProgressObserver.SSPlaybackProgressObserverStarted,
                                    Object()
                                )
                            )
                            // If the first frames belong to an ad break, the rating image is held
                            // back here. onAdBreakEnded shows it instead, sized according to that
                            // break's position.
                            if (isInAdBreak.not()) {
                                ratingImage.useLargeImage = true
                                ratingImage.showRatingImage()
                            }
                        }

                        StreamSentryShared.Companion.sendEvent(
                            StreamSentryShared.SSPlaybackStatusEvent(
                                StreamSentryShared.SSPlaybackStatus.SSPlaybackStatusPlaying,
                                Object()
                            )
                        )
                    }
                    SessionStatus.PAUSED -> {

                        StreamSentryShared.Companion.sendEvent(
                            StreamSentryShared.SSPlaybackStatusEvent(
                                StreamSentryShared.SSPlaybackStatus.SSPlaybackStatusPaused,
                                Object()
                            )
                        )
                    }
                    SessionStatus.SEEKING -> {
                        StreamSentryShared.Companion.sendEvent(
                            StreamSentryShared.SSPlaybackStatusEvent(
                                StreamSentryShared.SSPlaybackStatus.SSPlaybackStatusSeeking,
                                Object()
                            )
                        )
                    }
                    SessionStatus.FINISHED -> {
                        StreamSentryShared.Companion.sendEvent(
                            StreamSentryShared.SSPlaybackProgressObserverEvent(
                                StreamSentryShared.SSPlaybackProgressObserver.SSPlaybackProgressObserverReachedTheEnd,
                                Object()
                            )
                        )
                    }
                    SessionStatus.REBUFFERING -> {
                        StreamSentryShared.Companion.sendEvent(
                            StreamSentryShared.SSPlaybackProgressObserverEvent(
                                StreamSentryShared.SSPlaybackProgressObserver.SSPlaybackProgressObserverBuffering,
                                Object()
                            )
                        )
                    }
                    SessionStatus.WAITING_FOR_CONTENT -> {
                        StreamSentryShared.Companion.sendEvent(
                            StreamSentryShared.SSPlaybackStatusEvent(
                                StreamSentryShared.SSPlaybackStatus.SSPlaybackStatusReady,
                                Object()
                            )
                        )
                    }
                    SessionStatus.KILLED -> {
                        StreamSentryShared.Companion.sendEvent(
                            StreamSentryShared.SSPlaybackStatusEvent(
                                StreamSentryShared.SSPlaybackStatus.SSPlaybackStatusStopped,
                                Object()
                            )
                        )

                    }
                    else -> {
                        // Do nothing
                    }
                }
                super.sessionStatusChanged(sessionStatus)
            }

            // Reports the new bitrate, in bits per second as the SDK gives it, under the bitrate
            // key of a BitrateChanged progress event.
            override fun playbackBitrateChanged(bitrateBps: Int) {
                super.playbackBitrateChanged(bitrateBps)
                var properties: MutableMap<String, Any?> = mutableMapOf()
                properties[StreamSentryShared.Companion.ssBitrate] = bitrateBps
                StreamSentryShared.Companion.sendEvent(
                    StreamSentryShared.SSPlaybackProgressObserverEvent(
                        StreamSentryShared.SSPlaybackProgressObserver.SSPlaybackProgressObserverBitrateChanged,
                        properties
                    )
                )
            }

            override fun playerDidSeek() {
                super.playerDidSeek()
            }

            override fun playbackSeekStarted(requestedSeekTimeMs: Long) {
                super.playbackSeekStarted(requestedSeekTimeMs)
            }

            override fun playbackHttpError(httpErrorStatus: Int) {
                // Error location reported as "className|lineNumber" of the configured stack frame
                var esMessage = "${
                    Thread.currentThread().stackTrace[StreamSentryShared.Companion.stackTrace].className
                }|${Thread.currentThread().stackTrace[StreamSentryShared.Companion.stackTrace].lineNumber}"
                // Only the frame location and the HTTP status, as a string, are reported. The
                // super call follows the report.
                SSErrorManager.sendErrorPlaybackHttp(
                    esMessage,
                    httpErrorStatus.toString()
                )
                super.playbackHttpError(httpErrorStatus)
            }

            // The SDK error's fatal flag is passed through, so SSErrorManager receives the error
            // code and also whether playback can go on.
            override fun playbackError(error: PlayerError) {
                SSErrorManager.sendErrorPlayback(
                    error.stackTraceToString(),
                    error.message,
                    error.code,
                    error.isFatal
                )
                super.playbackError(error)
            }

            override fun playbackDurationChanged(timeRange: SeekableTimeRange) {
                super.playbackDurationChanged(timeRange)
            }

            override fun playbackDrmError(error: PlaybackDrmError) {
                // Builds the same className|lineNumber location string as playbackHttpError, under
                // the same stack depth rule. Only the error code goes with it.
                var esMessage = "${
                    Thread.currentThread().stackTrace[StreamSentryShared.Companion.stackTrace].className
                }|${Thread.currentThread().stackTrace[StreamSentryShared.Companion.stackTrace].lineNumber}"
                SSErrorManager.sendErrorPlaybackDRM(esMessage, error.code)
                super.playbackDrmError(error)
            }

            override fun playbackCurrentTimeChanged(currentTimeMs: Long) {
                super.playbackCurrentTimeChanged(currentTimeMs)
            }

            // Each event boundary is sent as a NewProgram progress event carrying the SDK's
            // EventData unchanged under the live event data key.
            override fun onEventBoundaryChanged(eventData: EventData) {
                super.onEventBoundaryChanged(eventData)
                var properties: MutableMap<String, Any?> = mutableMapOf()
                properties[StreamSentryShared.currentLiveEventData] = eventData
                StreamSentryShared.Companion.sendEvent(
                    StreamSentryShared.SSPlaybackProgressObserverEvent(
                        StreamSentryShared.SSPlaybackProgressObserver.SSPlaybackProgressObserverNewProgram,
                        properties
                    )
                )
            }

            override fun onAvailableThumbnails() {
                super.onAvailableThumbnails()
            }

            override fun onCachedThumbnails() {
                super.onCachedThumbnails()
            }

            override fun onEndOfEventMarkerReceived(relativeMarkerTimeMS: Long) {
                super.onEndOfEventMarkerReceived(relativeMarkerTimeMS)
            }

            override fun onCdnFailover(jsonString: String) {
                super.onCdnFailover(jsonString)
            }

            override fun onPlaybackSpeedChanged(speed: Long, rate: Float) {
                super.onPlaybackSpeedChanged(speed, rate)
            }
        }
        return sessionEventListener
    }

    /**
     * Builds a new ad listener for each session. It reports ad lifecycle events, keeps isInAdBreak
     * current and hides or shows the rating image around ad breaks.
     */
    private fun getAdListener(): AdListener {
        val myAdListener = object : AdListener {
            // Each ad start repeats the break-level fields (pod duration, break type, ad count,
            // start time) along with the ad's own fields, so a receiver can handle an ad without
            // having kept the break event.
            override fun onAdStarted(ad: AdData, adBreak: AdBreakData) {

                var properties: MutableMap<String, Any?> = mutableMapOf()

                properties[StreamSentryShared.ssAdPodDurationKey] = adBreak.totalDuration
                properties[StreamSentryShared.ssAdBreakTypeKey] =
                    getBreakType(adBreak.positionWithinStream?.type)
                properties[StreamSentryShared.ssNumAdsKey] = adBreak.ads.size
                properties[StreamSentryShared.ssAdStartTime] = adBreak.startTime
                properties[StreamSentryShared.ssAdIdKey] = ad.identifier
                // An ad with no position inside its break is reported as index 0. Missing tag and
                // click-through URLs become empty strings.
                properties[StreamSentryShared.ssAdIndexKey] =
                    ad.positionWithinAdBreak?.index ?: 0
                properties[StreamSentryShared.ssAdTrackingURL] = ad.adTagUrl ?: ""
                properties[StreamSentryShared.ssAdURL] = ad.clickThroughUrl ?: ""
                properties[StreamSentryShared.ssIsBeginKey] = true

                StreamSentryShared.Companion.sendEvent(
                    StreamSentryShared.SSAdObserverEvent(
                        StreamSentryShared.SSAdObserver.SSAdObserverAdStarted,
                        properties
                    )
                )
                super.onAdStarted(ad, adBreak)
            }

            override fun onAdEnded(ad: AdData, adBreak: AdBreakData) {
                StreamSentryShared.Companion.sendEvent(
                    StreamSentryShared.SSAdObserverEvent(
                        StreamSentryShared.SSAdObserver.SSAdObserverAdEnded,
                        Object()
                    )
                )
                super.onAdEnded(ad, adBreak)
            }

            override fun onAdSkipped(ad: AdData, adBreak: AdBreakData) {
                super.onAdSkipped(ad, adBreak)
            }

            // The flag is set before anything else, so a PLAYING status that arrives during the
            // break holds back the large rating image.
            override fun onAdBreakStarted(adBreak: AdBreakData) {
                isInAdBreak = true

                var properties: MutableMap<String, Any?> = mutableMapOf()

                properties[StreamSentryShared.ssAdPodDurationKey] = adBreak.totalDuration
                properties[StreamSentryShared.ssAdBreakTypeKey] = getBreakType(adBreak.positionWithinStream?.type)
                properties[StreamSentryShared.ssNumAdsKey] = adBreak.ads.size


                properties[StreamSentryShared.ssAdStartTime] = adBreak.startTime
                StreamSentryShared.Companion.sendEvent(
                    StreamSentryShared.SSAdObserverEvent(
                        StreamSentryShared.SSAdObserver.SSAdObserverAdBreakStarted,
                        properties
                    )
                )
                // The rating image is hidden immediately, with no fade, so it does not sit over ad
                // content.
                ratingImage.hideRatingImmediate()
                super.onAdBreakStarted(adBreak)
            }

            // Clears the ad flag and shows the rating image again. Its size depends on where the
            // finished break sat in the stream.
            override fun onAdBreakEnded(adBreak: AdBreakData) {
                isInAdBreak = false
                StreamSentryShared.Companion.sendEvent(
                    StreamSentryShared.SSAdObserverEvent(
                        StreamSentryShared.SSAdObserver.SSAdObserverAdBreakEnded,
                        Object()
                    )
                )
                // Only a preroll break brings back the large image, as at content start. Example:
                // after a midroll, getBreakType returns the midroll string, so the comparison
                // fails and the small image is shown.
                ratingImage.useLargeImage =
                    getBreakType(adBreak.positionWithinStream?.type) == StreamSentryShared.Companion.ssAdBreakTypePreroll
                ratingImage.showRatingImage()
                super.onAdBreakEnded(adBreak)
            }

            override fun onAdBreakDataUpdated(adBreaks: List<AdBreakData>) {
                super.onAdBreakDataUpdated(adBreaks)
            }

            // Sends only the start time of each received break, in the order the SDK gave them. An
            // empty list sends an empty positions list.
            override fun onAdBreakDataReceived(adBreaks: List<AdBreakData>) {

                var properties: MutableMap<String, Any?> = mutableMapOf()

                properties[StreamSentryShared.ssAdPositionsKey] = adBreaks.map {
                    it.startTime
                }


                StreamSentryShared.Companion.sendEvent(
                    StreamSentryShared.SSAdObserverEvent(
                        StreamSentryShared.SSAdObserver.SSAdObserverAdBreakDataReceived,
                        properties
                    )
                )
                super.onAdBreakDataReceived(adBreaks)
            }

            override fun onAdInsertionException(error: AdInsertionException) {
                super.onAdInsertionException(error)
            }

            override fun onAdError(
                error: CommonPlayerError,
                ad: AdData?,
                adBreak: AdBreakData
            ) {
                // Ad playback errors are reported with the stack trace, message and code. The ad
                // may be null, and it is not used in the report.
                SSErrorManager.sendErrorAdPlayback(
                    error.stackTraceToString(),
                    error.message,
                    error.code
                )

                super.onAdError(error, ad, adBreak)
            }

            override fun onAdPositionUpdate(
                adPosition: Long,
                adDuration: Long,
                ad: AdData,
                adBreak: AdBreakData
            ) {
                super.onAdPositionUpdate(adPosition, adDuration, ad, adBreak)
            }

            // Builds a new list on every call: the declared views first, then a wrapper around the
            // rating image marked as OTHER. The rating image is therefore always reported, even
            // when no views have been declared.
            override fun provideAdvertisingOverlayViews(): List<FriendlyObstructionView> {
                val ratingFriendlyObstructionView = FriendlyObstructionView(
                    ratingImage,
                    ObstructionViewPurposeType.OTHER,
                    "ratingImage"
                )
                val views: List<FriendlyObstructionView> = friendlyObstructionViews + ratingFriendlyObstructionView
                Log.d(tag, "provideAdvertisingOverlayViews FriendlyObstructionViews: $views")
                return views
            }
        }
        return myAdListener
    }

    /**
     * A View can have only one parent, so the container is detached first. Otherwise addView
     * throws IllegalStateException when the container is still attached to an earlier frame. The
     * container takes a copy of the frame's width and height.
     */
    private fun setVideoPlayerView(frame: ViewGroup) {
        playerContainer.removeFromParent()
        playerContainer.layoutParams = frame.layoutParams?.let { ViewGroup.LayoutParams(it) }
        frame.addView(playerContainer)
    }

    /**
     * Chooses the ad strategy from the video type and configuration. ADFREE always gets None.
     * LINEAR and SHORTFORM get None only when their exclusion flag is set. Any other type falls
     * through to AutomaticSSAI.
     */
    private fun getAdvertisingStrategyOverride(videoType: StreamSentryShared.videoType): AdvertisingStrategy {
        return when (videoType) {
            StreamSentryShared.videoType.LINEAR -> {
                if (ssConfig.cvsdk.ads.exclude.linear) AdvertisingStrategy.None else AdvertisingStrategy.AutomaticSSAI
            }
            StreamSentryShared.videoType.LONGFORM -> {
                // Example: with longform not excluded, an asset whose entitlement equals the
                // shared free value gets None. Any other entitlement, or missing metadata, gets
                // AutomaticSSAI.
                if (ssConfig.cvsdk.ads.exclude.longform) {
                    AdvertisingStrategy.None
                } else {
                    val streamMetadata = videoProvider.externalMetadataObject
                    if (streamMetadata?.assetMetadata?.entitlement == StreamSentryShared.Companion.free) {
                        AdvertisingStrategy.None
                    } else {
                        AdvertisingStrategy.AutomaticSSAI
                    }
                }
            }
            StreamSentryShared.videoType.ADFREE -> {
                AdvertisingStrategy.None
            }
            StreamSentryShared.videoType.SHORTFORM -> {
                if (ssConfig.cvsdk.ads.exclude.shortform) {
                    AdvertisingStrategy.None
                } else {
                    AdvertisingStrategy.AutomaticSSAI
                }
            }
            else -> {
                AdvertisingStrategy.AutomaticSSAI
            }
        }
    }

    /**
     * Converts the SDK's break position into the shared break type strings. A null or unrecognised
     * position becomes the unknown type.
     */
    private fun getBreakType(breakType: AdPositionType?): String {
        return when (breakType) {
            AdPositionType.PreRoll -> {
                StreamSentryShared.Companion.ssAdBreakTypePreroll
            }
            AdPositionType.MidRoll -> {
                StreamSentryShared.Companion.ssAdBreakTypeMidroll
            }
            AdPositionType.PostRoll -> {
                StreamSentryShared.Companion.ssAdBreakTypePostroll
            }
            else -> {
                StreamSentryShared.Companion.ssAdBreakTypeUnknown
            }
        }
    }

    /**
     * Opens a session on playerController from the VPIP's current metadata. With no metadata it
     * does nothing. With a null controller the safe call leaves sessionController null.
     */
    private fun beginSession(appDataProtection: AppDataProtection){
        val device = StreamSentryShared.Companion.getDevice(context)
        val streamMetadata = videoProvider.externalMetadataObject
        if (streamMetadata != null) {
            val playbackType = getPlaybackType(streamMetadata)
            try {
                // A missing video id is sent as an empty string. advertisingStrategyOverride stays
                // null when init never set eventID, which leaves the strategy to the SDK.
                sessionController = playerController?.startSession(
                    OvpSessionItem(streamMetadata.assetMetadata.videoId ?: "", assetType = playbackType),
                    SessionOptions(
                        startPositionInMilliseconds = resumeFromMs,
                        subtitleAppearance = subtitleAppearance,
                        advertisingStrategyOverride = eventID?.let { getAdvertisingStrategyOverride(it) },
                        dvrWindowMode = dvrWindowMode,
                        startMuted = streamMetadata.playbackMetadata.mutedAutoPlay
                    ),
                    SessionMetadata(
                        CoreVideoMetadata.buildAssetMetadata(
                            playbackType,
                            streamMetadata,
                            mvpd,
                            ssConfig,
                            externalAdvertiseID
                        ),
                        CoreVideoMetadata.buildUserMetadata(
                            ssConfig,
                            device,
                            mvpd,
                            streamMetadata,
                            appDataProtection
                        ),
                        mapOf(
                            ObfuscatedProfileId.MParticle to StreamSentryShared.Companion.mParticleId,
                            ObfuscatedProfileId.Conviva to StreamSentryShared.Companion.mParticleId
                        ),
                        customAdobeAnalyticsProperties = CoreVideoMetadata.buildCustomAdobeAnalyticsProperties(
                            streamMetadata,
                            ssConfig,
                            mvpd
                        )[AddonName.AdobeMedia]
                    ),
                    getSessionEventListener(),
                    adEventListeners = listOf(getAdListener())
                )
            } catch(e: DrmError){
                // If the session start throws a DRM error, it is reported and sessionController
                // keeps its earlier value. The rating text and mute state below are still applied.
                SSErrorManager.sendErrorPlaybackDRM(e.stackTraceToString(), e.message)
            }
            // Missing ratings or subratings become empty strings for the rating image.
            ratingImage.rating = streamMetadata.assetMetadata.ratings ?: ""
            ratingImage.subRating = streamMetadata.assetMetadata.subratings ?: ""
            isPlayerMuted = streamMetadata.playbackMetadata.mutedAutoPlay
        }
    }

    /**
     * Chooses the SDK playback type from the stored eventID. Example: an ADFREE asset with isLive
     * true becomes SingleLiveEvent, otherwise Clip. LINEAR becomes Linear and LONGFORM becomes
     * VOD. Any other type, or no type because init was not called, becomes Clip.
     */
    private fun getPlaybackType(streamMetadata: ExternalMetadataObject): PlaybackType {
        val playbackType = when (eventID) {
            StreamSentryShared.videoType.ADFREE -> {
                if (streamMetadata.assetMetadata.isLive) PlaybackType.SingleLiveEvent else PlaybackType.Clip
            }
            StreamSentryShared.videoType.LINEAR -> {
                PlaybackType.Linear
            }
            StreamSentryShared.videoType.LONGFORM -> {
                PlaybackType.VOD
            }
            else -> {
                PlaybackType.Clip
            }
        }
        return playbackType
    }

    /**
     * Changes the list that provideAdvertisingOverlayViews reads, so a view added mid-session is
     * included the next time the ad listener asks for overlays.
     */
    override fun addFriendlyObstructionView(friendlyView: FriendlyObstructionView) {
        friendlyObstructionViews.add(friendlyView)
        Log.d(tag, "addFriendlyObstructionView $friendlyView")
    }

    /**
     * The context argument is ignored and the constructor's context is kept. With a null frame the
     * container stays detached until a later call passes a frame.
     */
    override fun createPlayer(context: Context, frame: ViewGroup?): SSPlayer {
        if (frame != null) {
            setVideoPlayerView(frame)
        }
        return this
    }

    override fun getCurrentTime(): Long {
        super.getCurrentTime()
        // Returns 0 when no session exists yet, or after a failed session start left the
        // controller null.
        return sessionController?.getCurrentPosition() ?: 0
    }

    /**
     * Only stores values for beginSession and returns this for chaining. It must run before
     * startSession for eventID to shape the playback type and the ad strategy.
     */
    override fun init(
        context: Context,
        eventID: StreamSentryShared.videoType,
        externalAdvertiseID: String?,
        resumeFromMs: Long?,
        mvpd: MVPD?
    ): SSPlayer {
        this.externalAdvertiseID = externalAdvertiseID
        this.mvpd = mvpd
        this.eventID = eventID
        this.resumeFromMs = resumeFromMs
        return this
    }

    override fun isClosedCaptioningEnabled(): Boolean {
        super.isClosedCaptioningEnabled()
        return subtitlesEnabled
    }

    override fun isPaused(): Boolean {
        super.isPaused()
        return isPlayerPaused
    }

    override fun isPlaying(): Boolean {
        return super.isPlaying()
    }

    /**
     * The mute state is recorded even when no session exists, and nothing applies it to a session
     * opened later. Each session starts from the metadata's mutedAutoPlay flag.
     */
    override fun mute() {
        super.mute()
        sessionController?.mute(true)
        isPlayerMuted = true
    }

    override fun pause() {
        super.pause()
        sessionController?.pause()
        isPlayerPaused = true
    }

    /**
     * The paused flag is cleared even when no session exists to play.
     */
    override fun play() {
        super.play()
        sessionController?.play()
        isPlayerPaused = false
    }

    /**
     * stop runs first, so the session ends and the rating image is hidden before the container
     * leaves its frame. resumeFromMs is cleared so a later session starts at the default position
     * unless a new one is given.
     */
    override fun release() {
        super.release()
        stop()
        playerContainer.removeFromParent()
        resumeFromMs = null
    }

    /**
     * Removes the first entry equal to the given view. Nothing happens if it is not in the list.
     */
    override fun removeFriendlyObstructionView(friendlyView: FriendlyObstructionView) {
        friendlyObstructionViews.remove(friendlyView)
        Log.d(tag, "removeFriendlyObstructionView $friendlyView")
    }

    /**
     * Reuses the existing player controller, so startSession must have created one, or no session
     * opens. A null resumeFromMs starts from the default position.
     */
    override fun restoreSession(resumeFromMs: Long?, appDataProtection: AppDataProtection) {
        super.restoreSession(resumeFromMs, appDataProtection)
        this.resumeFromMs = resumeFromMs
        beginSession(appDataProtection)
    }

    /**
     * The fromBackground argument reaches only the super call. The SDK resume is the same either
     * way.
     */
    override fun resume(fromBackground: Boolean) {
        super.resume(fromBackground)
        sessionController?.resume()
        isPlayerPaused = false
    }

    override fun seekToLive() {
        super.seekToLive()
        sessionController?.seekToLive()
    }

    /**
     * Enabling always selects the subtitle track at index 0, whatever tracks the session has.
     */
    override fun setClosedCaptioningEnabled(ccEnabled: Boolean) {
        super.setClosedCaptioningEnabled(ccEnabled)
        if (ccEnabled) {
            sessionController?.selectSubtitle(0)
            subtitlesEnabled = true
        } else {
            // The SDK call can throw before the session is ready. It is caught and logged, and
            // subtitlesEnabled is still set to false.
            try {
                sessionController?.disableSubtitles()
            } catch(exception: Exception){
                Log.e("StreamSentry", "Internal CVSDK error calling disableSubtitles() when not ready", exception)
            }

            subtitlesEnabled = false
        }
    }

    override fun setDVRWindowMode(dvrWindowMode: DVRWindowMode) {
        this.dvrWindowMode = dvrWindowMode
    }

    /**
     * Stores the caller's list object itself rather than a copy.
     */
    override fun setFriendlyObstructionViews(friendlyViews: MutableList<FriendlyObstructionView>) {
        friendlyObstructionViews = friendlyViews
        Log.d(tag, "setFriendlyObstructionViews $friendlyViews")
    }

    /**
     * Creates a new player controller on each call, using the player view's lifecycle owner. That
     * owner is found only after the view is attached, through createPlayer, inside a hierarchy
     * that has one. Otherwise a null lifecycle is passed. The metadata is saved on the VPIP before
     * beginSession reads it back.
     */
    override fun startSession(streamMetadata: ExternalMetadataObject?, appDataProtection: AppDataProtection) {
        playerController =
            CoreSDK.get().createPlayerController(videoPlayerView, context as Activity, videoPlayerView.findViewTreeLifecycleOwner()?.lifecycle)
        videoProvider.externalMetadataObject = streamMetadata
        beginSession(appDataProtection)
    }

    /**
     * isInAdBreak is reset here, so a break cut short by stopping does not hold back the rating
     * image in the next session. endSession is a no-op when no controller exists.
     */
    override fun stop() {
        super.stop()
        isInAdBreak = false
        ratingImage.hideRatingImmediate()
        playerController?.endSession()
    }

    override fun unMute() {
        super.unMute()
        sessionController?.mute(false)
        isPlayerMuted = false
    }

    override fun updateAppDataProtection(appDataProtection: AppDataProtection) {
        val device = StreamSentryShared.Companion.getDevice(context)
        val streamMedata = videoProvider.externalMetadataObject
        if (streamMedata != null) {
            CoreVideoMetadata.buildUserMetadata(
                ssConfig,
                device,
                mvpd,
                streamMedata,
                appDataProtection
            )
        }
    }
}
