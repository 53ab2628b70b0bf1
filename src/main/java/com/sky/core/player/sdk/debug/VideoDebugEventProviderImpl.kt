/*
 * Turns player engine events into calls on VideoDebugEventListener, and replays the latest value
 * of each kind to listeners that register later. The constructor subscribes one handler per event
 * class on the engine builder. Each handler builds a lambda that makes one listener call, then
 * passes it with a key to notifyListeners. notifyListeners runs the lambda on every registered
 * listener and stores it in lastEvents under that key, replacing the previous one.
 * registerVideoDebugEventListener runs every stored lambda on the new listener, so it starts with
 * the current state instead of waiting for fresh events.
 */
package com.sky.core.player.sdk.debug

import com.comcast.helio.api.HelioVideoEngineBuilder
import com.comcast.helio.api.player.MemoryLimiterInPlaceException
import com.comcast.helio.api.player.MemoryLimiterRestoredException
import com.comcast.helio.subscription.AllocationEvent
import com.comcast.helio.subscription.BitrateChangedEvent
import com.comcast.helio.subscription.DrmInfoEvent
import com.comcast.helio.subscription.DroppedFramesEvent
import com.comcast.helio.subscription.DurationChangedEvent
import com.comcast.helio.subscription.EstimatedBandwidthChangedEvent
import com.comcast.helio.subscription.LoadControlEvent
import com.comcast.helio.subscription.PlayStateChangedEvent
import com.comcast.helio.subscription.PlaybackSpeedChangedEvent
import com.comcast.helio.subscription.PlayerState
import com.comcast.helio.subscription.SurfaceSizeChangedEvent
import com.comcast.helio.subscription.TracksChangedEvent
import com.comcast.helio.subscription.VideoFramesPerSecondChangedEvent
import com.comcast.helio.subscription.VideoSizeChangedEvent
import com.comcast.helio.subscription.WarningEvent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.trackselection.BaseTrackSelection

/**
 * The builder is used only inside init to add subscriptions; no reference to it is kept.
 */
class VideoDebugEventProviderImpl(videoEngineBuilder: HelioVideoEngineBuilder) :
    VideoDebugEventProvider {

    /**
     * Kept in registration order. Because adding to a list allows duplicates, a listener
     * registered twice receives every notification twice.
     */
    private val videoDebugEventListeners = mutableListOf<VideoDebugEventListener>()
    /**
     * Holds the most recent notification lambda per key. The key is the event class simple name,
     * plus a track-type suffix for bitrate and track selection events, so there is at most one
     * entry per key. Each lambda captures its event object, which stays alive until a newer event
     * with the same key replaces it.
     */
    private val lastEvents = mutableMapOf<String, (VideoDebugEventListener) -> Unit>()

    init {
        // Each subscription passes a bound method reference, so the engine calls the handler below
        // directly when it emits that event class.
        videoEngineBuilder.addEventSubscription(BitrateChangedEvent::class.java, ::handleBitrateChangedEvent)
        videoEngineBuilder.addEventSubscription(EstimatedBandwidthChangedEvent::class.java, ::handleBandwidthChangedEvent)
        videoEngineBuilder.addEventSubscription(DrmInfoEvent::class.java, ::handleDrmInfoChangedEvent)
        videoEngineBuilder.addEventSubscription(DroppedFramesEvent::class.java, ::handleDroppedFramesEvent)
        videoEngineBuilder.addEventSubscription(DurationChangedEvent::class.java, ::handleDurationChangedEvent)
        videoEngineBuilder.addEventSubscription(VideoFramesPerSecondChangedEvent::class.java, ::handleVideoFramesPerSecondChangedEvent)
        videoEngineBuilder.addEventSubscription(LoadControlEvent::class.java, ::handleLoadControlEvent)
        videoEngineBuilder.addEventSubscription(AllocationEvent::class.java, ::handleAllocationEvent)
        videoEngineBuilder.addEventSubscription(PlayStateChangedEvent::class.java, ::handlePlayStateChangedEvent)
        videoEngineBuilder.addEventSubscription(SurfaceSizeChangedEvent::class.java, ::handleSurfaceSizeChangedEvent)
        videoEngineBuilder.addEventSubscription(TracksChangedEvent::class.java, ::handleTracksChangedEvent)
        videoEngineBuilder.addEventSubscription(VideoSizeChangedEvent::class.java, ::handleVideoSizeChangedEvent)
        videoEngineBuilder.addEventSubscription(WarningEvent::class.java, ::handleWarningEvent)
        videoEngineBuilder.addEventSubscription(PlaybackSpeedChangedEvent::class.java, ::handlePlaybackSpeedChangedEvent)
    }

    private fun handleAllocationEvent(event: AllocationEvent) {
        notifyListeners(event.javaClass.simpleName) {
            it.onAllocationChanged(
                totalBytesAllocated = event.totalBytesAllocated,
                totalBytesReserved = event.totalBytesReserved,
                cacheSizeInBytes = event.cacheSizeInBytes,
                totalBytesInMemory = event.totalBytesInMemory,
                totalBytesInCache = event.totalBytesInCache
            )
        }
    }

    private fun handleBandwidthChangedEvent(event: EstimatedBandwidthChangedEvent) {
        notifyListeners(event.javaClass.simpleName) {
            it.onEstimatedBandwidthChanged(
                bandwidthBps = event.bandwidthBps
            )
        }
    }

    /**
     * The trackType value is appended to the key, so audio and video bitrates are stored
     * separately. For example, an audio event is stored under "BitrateChangedEvent-1" and never
     * overwrites the last video bitrate.
     */
    private fun handleBitrateChangedEvent(event: BitrateChangedEvent) {
        // Debug listeners use 0 for video and 1 for audio tracks
        val trackType = when (event.trackType) {
            C.TRACK_TYPE_AUDIO -> 1
            C.TRACK_TYPE_VIDEO -> 0
            else -> null
        }?.toInt()
        // Bitrate events for any other track type, such as text, are dropped and nothing is stored
        // for them.
        if (trackType != null) {
            notifyListeners("${BitrateChangedEvent::class.java.simpleName}-$trackType") {
                it.onTrackBitrateChanged(
                    bitrate = event.bitrate,
                    type = trackType
                )
            }
        }
    }

    /**
     * Takes no action, so DRM info events reach no listener and leave nothing for replay.
     */
    private fun handleDrmInfoChangedEvent(event: DrmInfoEvent) {
    }

    private fun handleDroppedFramesEvent(event: DroppedFramesEvent) {
        notifyListeners(event.javaClass.simpleName) {
            it.onVideoFramesDroppedChanged(
                frames = event.droppedFrames
            )
        }
    }

    private fun handleDurationChangedEvent(event: DurationChangedEvent) {
        notifyListeners(event.javaClass.simpleName) {
            it.onVideoDurationChanged(
                duration = event.durationMs
            )
        }
    }

    private fun handleLoadControlEvent(event: LoadControlEvent) {
        notifyListeners(event.javaClass.simpleName) {
            it.onBufferChanged(
                currentBufferInMs = event.bufferedDurationMs,
                minBufferInMs = event.minBufferMs,
                maxBufferInMs = event.maxBufferMs
            )
        }
    }

    private fun handlePlayStateChangedEvent(event: PlayStateChangedEvent) {
        // This when covers every engine PlayerState, so it is exhaustive without an else branch.
        // READY is the only state that depends on playWhenReady: READY with playWhenReady false
        // becomes PAUSED, and READY with true becomes PLAYING.
        val playerState = when (event.newPlaybackState) {
            PlayerState.IDLE -> com.sky.core.player.sdk.common.PlayerState.STOPPED
            PlayerState.BUFFERING -> com.sky.core.player.sdk.common.PlayerState.REBUFFERING
            PlayerState.READY -> {
                when (event.playWhenReady) {
                    true -> com.sky.core.player.sdk.common.PlayerState.PLAYING
                    false -> com.sky.core.player.sdk.common.PlayerState.PAUSED
                }
            }

            PlayerState.ENDED -> com.sky.core.player.sdk.common.PlayerState.FINISHED
        }
        notifyListeners(PlayStateChangedEvent::class.java.simpleName) {
            it.onPlayerStateChanged(state = playerState)
        }
    }

    private fun handlePlaybackSpeedChangedEvent(event: PlaybackSpeedChangedEvent) {
        notifyListeners(event.javaClass.simpleName) {
            it.onPlaybackSpeedChanged(
                speed = event.playbackSpeed
            )
        }
    }

    private fun handleSurfaceSizeChangedEvent(event: SurfaceSizeChangedEvent) {
        notifyListeners(event.javaClass.simpleName) {
            it.onSurfaceSizeChanged(
                width = event.width,
                height = event.height
            )
        }
    }

    /**
     * Does nothing when trackSelections is null. Only BaseTrackSelection entries are used, because
     * selectedFormat is read from them.
     */
    private fun handleTracksChangedEvent(event: TracksChangedEvent) {
        event.trackSelections?.all?.forEach { trackSelection ->
            if (trackSelection is BaseTrackSelection) {
                // The track type comes from the container MIME type, not from the selection
                // itself. Selections that are neither video nor audio produce no notification.
                val format = trackSelection.selectedFormat
                toTrackType(trackSelection.selectedFormat)?.let { trackType ->
                    when (trackType) {
                        // Video selections send an empty properties map. Each track type has its
                        // own key, so a new video selection replaces only the stored video entry
                        // and leaves the audio entry in place.
                        0 -> {
                            // A null id or codecs value becomes an empty string. secure is true
                            // exactly when the format carries drmInitData.
                            notifyListeners("${TracksChangedEvent::class.java.simpleName}-$trackType") {
                                it.onTrackSelectionChanged(
                                    type = trackType.toInt(),
                                    id = format.id ?: "",
                                    codec = format.codecs ?: "",
                                    secure = format.drmInitData != null,
                                    properties = emptyMap<String, Any>()
                                )
                            }
                        }

                        // Audio selections add the channel count under "audio_channels". Its value
                        // is whatever the Format reports, which may be an unset marker and not a
                        // real count.
                        1 -> {
                            notifyListeners("${TracksChangedEvent::class.java.simpleName}-$trackType") {
                                it.onTrackSelectionChanged(
                                    type = trackType.toInt(),
                                    id = format.id ?: "",
                                    codec = format.codecs ?: "",
                                    secure = format.drmInitData != null,
                                    properties = mapOf("audio_channels" to format.channelCount)
                                )
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun handleVideoFramesPerSecondChangedEvent(event: VideoFramesPerSecondChangedEvent) {
        notifyListeners(event.javaClass.simpleName) {
            it.onVideoFramesPerSecondChanged(
                fps = event.fps
            )
        }
    }

    private fun handleVideoSizeChangedEvent(event: VideoSizeChangedEvent) {
        notifyListeners(event.javaClass.simpleName) {
            it.onVideoSizeChanged(
                width = event.width,
                height = event.height,
                aspectRatio = event.pixelWidthHeightRatio
            )
        }
    }

    private fun handleWarningEvent(event: WarningEvent) {
        // The in-place and restored notifications share one key, so a new listener receives only
        // the latest limiter state. Other warnings are ignored.
        when (val cause = event.cause) {
            is MemoryLimiterInPlaceException ->
                notifyListeners(event.javaClass.simpleName) {
                    it.onMemoryLimiterChanged(
                        active = true,
                        availableMemory = cause.available,
                        maxBufferMs = cause.bufferInMs
                    )
                }

            is MemoryLimiterRestoredException ->
                notifyListeners(event.javaClass.simpleName) {
                    it.onMemoryLimiterChanged(
                        active = false,
                        availableMemory = cause.available,
                        maxBufferMs = cause.bufferInMs
                    )
                }

            else -> {}
        }
    }

    /**
     * Notifies the current listeners first, then stores the lambda for replay. If a listener
     * throws, the remaining listeners are skipped and the lambda is not stored, because the
     * exception leaves the method before that line.
     */
    private fun notifyListeners(key: String, fn: (VideoDebugEventListener) -> Unit) {
        videoDebugEventListeners.forEach { fn(it) }
        lastEvents[key] = fn
    }

    // 0 for video, 1 for audio, null for anything else
    private fun toTrackType(format: Format): Int? {
        // containerMimeType may be null, and then the result is null. For example, "video/mp4"
        // maps to 0, "audio/mp4" maps to 1, and "text/vtt" maps to null.
        val mimeType = format.containerMimeType
        return when {
            mimeType?.startsWith("video/") == true -> 0
            mimeType?.startsWith("audio/") == true -> 1
            else -> null
        }
    }

    /**
     * Replays stored lambdas in the map's insertion order. A key that was replaced keeps its
     * original position. Replay happens even if the listener was already in the list.
     */
    override fun registerVideoDebugEventListener(listener: VideoDebugEventListener) {
        videoDebugEventListeners.add(listener)
        // Runs only on the new listener, so listeners that were already registered are not
        // notified again.
        lastEvents.values.forEach { it(listener) }
    }

    override fun unregisterVideoDebugEventListener(listener: VideoDebugEventListener) {
        // Removes only the first occurrence of the listener. Stored events are kept, so any
        // listener registered afterwards still receives them.
        videoDebugEventListeners.remove(listener)
    }
}
