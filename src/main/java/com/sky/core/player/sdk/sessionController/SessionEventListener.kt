package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.playout.CommonTimedMetaData
import com.sky.core.player.addon.common.playout.DeviceHealth
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.data.EventData
import com.sky.core.player.sdk.data.PinRequiredInfo
import com.sky.core.player.sdk.data.PinResponseCompletable
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.exception.OvpException
import com.sky.core.player.sdk.exception.PlaybackDrmError
import com.sky.core.player.sdk.exception.PlayerError
import com.sky.core.player.sdk.time.SeekableTimeRange

/**
 * Every callback has an empty default body, so an implementer overrides only the events it cares
 * about. Any event it does not override is dropped without notice.
 */
interface SessionEventListener {

    /**
     * Generic callback to notify that the player status has changed
     * @param status new status of the player
     */
    fun sessionStatusChanged(status: SessionStatus){}

    /**
     * General player failure. DRM failures have their own callback in playbackDrmError, and
     * backend failures have theirs in ovpError.
     */
    fun playbackError(error: PlayerError){}

    /**
     * Reports only the integer HTTP status of the failed request, with no URL or body attached.
     */
    fun playbackHttpError(httpErrorStatus: Int){}

    /**
     * The CDN has been switched
     */
    fun onCdnFailover(cdnUrl: String){}

    /**
     * Callback to notify when the player has a stable playback time
     * @param currentTimeInMillis the current time position in milliseconds
     */
    fun playbackCurrentTimeChanged(currentTimeInMillis: Long){}

    /**
     * Callback to notify the duration of the media content
     * @param seekableTimeRange duration fo the current content
     */
    fun playbackDurationChanged(seekableTimeRange: SeekableTimeRange){}

    /**
     * Callback to notify when the current playback bitrate has changed
     * @param bitrateBps playback bits per second
     */
    fun playbackBitrateChanged(bitrateBps: Int){}

    /**
     * Callback to notify when timed metadata has been received
     * @param commonTimedMetadata the received timed metadata
     */
    fun onTimedMetaData(commonTimedMetadata: CommonTimedMetaData){}

    /**
     * Callback to notify when the playback has seek
     */
    fun playerDidSeek(){}

    /**
     * Callback to notify when the player seek operation starts
     */
    fun playbackSeekStarted(seekPositionInMilliseconds: Long){}
    /**
     * Callback to notify when the audio or text tracks change
     * @param audioTracks the list of current audio tracks
     * @param textTracks  the list of current subtitle tracks
     */
    fun onTracksChanged(audioTracks: List<Any?>, textTracks: List<Any?>){}

    /**
     * Callback to notify the content's frame rate
     */
    fun frameRateChanged(framesPerSec: Float){}

    /**
     * Callback to notify the number of total dropped frames
     * @param droppedFrames the number of dropped frames so far
     */
    fun droppedFramesChanged(droppedFrames: Int){}

    /**
     * Callback to notify when an unexpected error occurs within the DRM system
     */
    fun playbackDrmError(error: PlaybackDrmError){}

    /**
     * Callback to identify when a player image thumbnail have been cached and are ready to access
     */
    fun onCachedThumbnails(){}

    /**
     * Callback to identify when the available thumbnails profiles are loaded
     */
    fun onAvailableThumbnails(){}

    /**
     * Callback to notify an error whilst communicating with the backend streaming services
     */
    fun ovpError(error: OvpException){}

    /**
     * Callback to notify that playout data has been received
     */
    fun onPlayoutDataReceived(playoutResponse: PlayoutResponse){}

    /**
     * Callback to notify that a session retry has started.
     */
    fun onSessionRetryStarted(){}

    /**
     * Callback to notify that a session retry has succeeded.
     */
    fun onSessionRetrySucceeded(){}

    /**
     * Callback to notify of a device health update
     */
    fun deviceHealthUpdate(deviceHealth: DeviceHealth) {}

    /**
     * Duration it takes the player to load the manifest
     */
    fun manifestLoadDurationUpdate(loadDurationMs: Long) {}

    /**
     * Takes no arguments. A listener that needs to know the current position must track it through
     * playbackCurrentTimeChanged.
     */
    fun onLivePrerollCompleted() {}

    /**
     * Callback to notify parental control of a pin entry requirement.
     * @param sessionItem [SessionItem]
     * @param info [PinRequiredInfo] - defines reason for pin entry.
     * @param callback to complete when handled.
     */
    fun onPinRequired(sessionItem: SessionItem, info: PinRequiredInfo, callback: PinResponseCompletable) {}

    /**
     * Callback to notify parental control of a successful pin entry.
     */
    fun onPinSuccess() {}

    /**
     * Callback to notify of an update to event start & end time.
     */
    fun onEventBoundaryChanged(eventData: EventData) {}

    /**
     * Callback to notify when an end of event marker HLS tag has been received
     * @param markerPositionInMillis the position of the end of event marker
     */
    fun onEndOfEventMarkerReceived(markerPositionInMillis: Long){}

    /**
     * Both values come together so a listener can tie the new speed to the moment in real time, in
     * milliseconds, at which it applied.
     */
    fun onPlaybackSpeedChanged(realtimeMs: Long, playbackSpeed: Float){}

    /**
     * Default does nothing, so a non-linear ad event goes unseen unless this is overridden.
     */
    fun onShowNonLinearAd(nonLinearAdEvent: NonLinearAdEvent){}
}
