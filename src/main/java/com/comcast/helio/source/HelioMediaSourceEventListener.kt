/*
 * Turns media source load callbacks into video load status events and logs each callback. A single
 * status moves between Idle, Loading and Reading. An event is sent only when the status actually
 * changes. Loads of other track types are logged but leave the status alone. For example, starting
 * a video load moves Idle to Loading and sends an event. A second start sends nothing. Reading a
 * chunk then moves the status to Reading, and completion moves it back to Idle, each with an
 * event.
 */
package com.comcast.helio.source

import android.util.Log
import com.comcast.helio.subscription.EventSubscriptionManager
import com.comcast.helio.subscription.VideoLoadStatusChangedEvent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import java.io.IOException

/**
 * Handles emitting the appropriate playback events that are dictated by various media source events when loading/reading media files.
 */
class HelioMediaSourceEventListener(private val eventSubscriptionManager: EventSubscriptionManager) :
    MediaSourceEventListener {

    companion object {
        private const val TAG = "MediaSourceEvent"
    }

    /**
     * Starts as Idle, so the first video load start always sends a Loading event.
     */
    private var videoLoadStatus = MediaLoadStatus.Idle

    private fun setVideoLoadStatus(videoLoadStatus: MediaLoadStatus) {
        // Repeated callbacks with the same status send nothing, so subscribers only see
        // transitions.
        if (this.videoLoadStatus != videoLoadStatus) {
            eventSubscriptionManager.handleEvent(
                VideoLoadStatusChangedEvent(videoLoadStatus)
            )
        }

        this.videoLoadStatus = videoLoadStatus
    }

    /**
     * Only logs the new downstream format and its time range; it does not change the load status.
     */
    override fun onDownstreamFormatChanged(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        mediaLoadData: MediaLoadData
    ) {
        Log.d(
            TAG,
            "onDownstreamFormatChanged" +
                    ", exoTrackType: ${mediaLoadData.trackType}" +
                    ", trackFormat: ${mediaLoadData.trackFormat}" +
                    ", trackSelectionReason: ${mediaLoadData.trackSelectionReason}" +
                    ", trackSelectionData: ${mediaLoadData.trackSelectionData}" +
                    ", mediaStartTimeMs: ${mediaLoadData.mediaStartTimeMs}" +
                    ", mediaEndTimeMs: ${mediaLoadData.mediaEndTimeMs}"
        )
    }

    override fun onLoadCanceled(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        // Only video loads affect the status. A canceled audio or text load is logged but sends no
        // event.
        if (mediaLoadData.trackType == C.TRACK_TYPE_VIDEO) {
            setVideoLoadStatus(MediaLoadStatus.Idle)
        }

        Log.d(
            TAG,
            "onLoadCanceled" +
                    ", dataSpec: ${loadEventInfo.dataSpec}" +
                    ", dataType: ${mediaLoadData.dataType}" +
                    ", trackType: ${mediaLoadData.trackType}" +
                    ", trackFormat: ${mediaLoadData.trackFormat}" +
                    ", trackSelectedReason: ${mediaLoadData.trackSelectionReason}" +
                    ", trackSelectionData: ${mediaLoadData.trackSelectionData}" +
                    ", mediaStartTimeMs: ${mediaLoadData.mediaStartTimeMs}" +
                    ", mediaEndTimeMs: ${mediaLoadData.mediaEndTimeMs}" +
                    ", elapsedRealtimeMs: ${loadEventInfo.elapsedRealtimeMs}" +
                    ", loadDurationMs: ${loadEventInfo.loadDurationMs}" +
                    ", bytesLoaded:${loadEventInfo.bytesLoaded}"
        )
    }

    override fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        // A completed video load returns the status to Idle, even if
        // onStartedReadingFromLoadingVideoChunk had set it to Reading.
        if (mediaLoadData.trackType == C.TRACK_TYPE_VIDEO) {
            setVideoLoadStatus(MediaLoadStatus.Idle)
        }

        Log.d(
            TAG,
            "onLoadCompleted" +
                    ", dataSpec: ${loadEventInfo.dataSpec}" +
                    ", dataType: ${mediaLoadData.dataType}" +
                    ", trackType: ${mediaLoadData.trackType}" +
                    ", trackFormat: ${mediaLoadData.trackFormat}" +
                    ", trackSelectedReason: ${mediaLoadData.trackSelectionReason}" +
                    ", trackSelectionData: ${mediaLoadData.trackSelectionData}" +
                    ", mediaStartTimeMs: ${mediaLoadData.mediaStartTimeMs}" +
                    ", mediaEndTimeMs: ${mediaLoadData.mediaEndTimeMs}" +
                    ", elapsedRealtimeMs: ${loadEventInfo.elapsedRealtimeMs}" +
                    ", loadDurationMs: ${loadEventInfo.loadDurationMs}" +
                    ", bytesLoaded:${loadEventInfo.bytesLoaded}"
        )
    }

    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        // The status goes back to Idle only when the failed load was also canceled and was a video
        // load. In all other cases it keeps its current value, and the error is only logged.
        if (wasCanceled) {
            if (mediaLoadData.trackType == C.TRACK_TYPE_VIDEO) {
                setVideoLoadStatus(MediaLoadStatus.Idle)
            }
        }

        // The IOException is passed to the log call as the throwable, so its stack trace is logged
        // with the message.
        Log.d(
            TAG,
            "onLoadError" +
                    ", dataSpec: ${loadEventInfo.dataSpec}" +
                    ", dataType: ${mediaLoadData.dataType}" +
                    ", trackType: ${mediaLoadData.trackType}" +
                    ", trackFormat: ${mediaLoadData.trackFormat}" +
                    ", trackSelectedReason: ${mediaLoadData.trackSelectionReason}" +
                    ", trackSelectionData: ${mediaLoadData.trackSelectionData}" +
                    ", mediaStartTimeMs: ${mediaLoadData.mediaStartTimeMs}" +
                    ", mediaEndTimeMs: ${mediaLoadData.mediaEndTimeMs}" +
                    ", elapsedRealtimeMs: ${loadEventInfo.elapsedRealtimeMs}" +
                    ", loadDurationMs: ${loadEventInfo.loadDurationMs}" +
                    ", bytesLoaded:${loadEventInfo.bytesLoaded}" +
                    ", wasCanceled: $wasCanceled",
            error
        )
    }

    override fun onLoadStarted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        // Any video load start sets Loading, including one that begins while the status is
        // Reading.
        if (mediaLoadData.trackType == C.TRACK_TYPE_VIDEO) {
            setVideoLoadStatus(MediaLoadStatus.Loading)
        }

        Log.d(
            TAG,
            "onLoadStarted" +
                    ", dataSpec: ${loadEventInfo.dataSpec}" +
                    ", dataType: ${mediaLoadData.dataType}" +
                    ", trackType: ${mediaLoadData.trackType}" +
                    ", trackFormat: ${mediaLoadData.trackFormat}" +
                    ", trackSelectedReason: ${mediaLoadData.trackSelectionReason}" +
                    ", trackSelectionData: ${mediaLoadData.trackSelectionData}" +
                    ", mediaStartTimeMs: ${mediaLoadData.mediaStartTimeMs}" +
                    ", mediaEndTimeMs: ${mediaLoadData.mediaEndTimeMs}" +
                    ", elapsedRealtimeMs: ${loadEventInfo.elapsedRealtimeMs}"
        )
    }

    /**
     * This is not a MediaSourceEventListener callback, so it runs only when other code calls it
     * directly. Unlike the load callbacks, it does no track type check.
     */
    fun onStartedReadingFromLoadingVideoChunk(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?
    ) {
        // Sets Reading from whatever the current status is and sends an event unless the status
        // was already Reading.
        setVideoLoadStatus(MediaLoadStatus.Reading)
    }

    /**
     * Discarded upstream media is only logged, with its track type and time range; it does not
     * change the status.
     */
    override fun onUpstreamDiscarded(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId,
        mediaLoadData: MediaLoadData
    ) {
        Log.d(
            TAG,
            "onUpstreamDiscarded" +
                    ", trackType: ${mediaLoadData.trackType}" +
                    ", mediaStartTimeMs: ${mediaLoadData.mediaStartTimeMs}" +
                    ",mediaEndTimeMs: ${mediaLoadData.mediaEndTimeMs}"
        )
    }
}
