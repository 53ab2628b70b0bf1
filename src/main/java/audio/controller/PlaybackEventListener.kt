/*
 * Turns callbacks from one connected MediaController into AudioItem events for the controller's
 * eventSink. Each event carries a MediaInfo built from the last media item this listener saw. The
 * buffering, previousPlaying and currentMediaItem fields carry state between callbacks.
 * pendingReady on the controller is set on an item change here and consumed when playback next
 * starts. The genre comes from a string template over the session metadata, so a missing genre is
 * sent as the text null.
 */
package audio.controller

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import app.media.AudioItem
import app.media.MediaInfo
import app.media.Param
import app.media.PlaybackInitiator
import app.media.StreamType

class PlaybackEventListener(
    val controller: AudioController,
    val session: MediaController,
) : Player.Listener {

    /**
     * True from a BUFFERING state until the next READY, so BUFFER_COMPLETE is only sent after a
     * buffering phase.
     */
    var buffering = false

    /**
     * False at creation and after IDLE; the next isPlaying change then reports READY instead of
     * START.
     */
    var previousPlaying = false

    /**
     * Set by every media item transition and cleared after the ENDED event; buildMediaItem reads
     * it.
     */
    var currentMediaItem: MediaItem? = null

    /**
     * Returns null when no item is held; a missing title, artist or artwork becomes an empty
     * string.
     */
    fun buildMediaItem(genre: String): MediaInfo? {
        val item = currentMediaItem ?: return null

        val mediaItem = item.mediaMetadata

        return MediaInfo(
            name = mediaItem.title?.toString() ?: "",
            program = mediaItem.artist?.toString() ?: "",
            genre = genre,
            artwork = mediaItem.artworkUri?.toString() ?: "",
            id = item.mediaId,
            type = StreamType.AUDIO,
        )
    }

    /**
     * The checks are independent ifs in a fixed order. IDLE sends CLOSED and then ENDED, while
     * ENDED sends only ENDED. Both events carry the item, because it is cleared only after the
     * ENDED event is built.
     */
    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_IDLE) {
            previousPlaying = false
            controller.eventSink.handle(
                AudioItem(PlaybackInitiator.AUDIO_CLOSED, buildMediaItem("${session.mediaMetadata.genre}"), emptyList())
            )
        }
        if (state == Player.STATE_IDLE || state == Player.STATE_ENDED) {
            controller.eventSink.handle(
                AudioItem(PlaybackInitiator.AUDIO_ENDED, buildMediaItem("${session.mediaMetadata.genre}"), emptyList())
            )
            // From here until the next transition, events carry a null MediaInfo.
            currentMediaItem = null
        }
        if (state == Player.STATE_READY) {
            if (buffering) {
                controller.eventSink.handle(
                    AudioItem(PlaybackInitiator.AUDIO_BUFFER_COMPLETE, buildMediaItem("${session.mediaMetadata.genre}"), emptyList())
                )
            }
            buffering = false
        }
        if (state == Player.STATE_BUFFERING) {
            buffering = true
            controller.eventSink.handle(
                AudioItem(PlaybackInitiator.AUDIO_BUFFER_START, buildMediaItem("${session.mediaMetadata.genre}"), emptyList())
            )
        }
    }


    /**
     * Only a change to not playWhenReady while READY counts as a pause; pausing during buffering
     * or idle sends nothing.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        if (playWhenReady) {
            return
        }
        if (session.playbackState == Player.STATE_READY) {
            controller.eventSink.handle(
                AudioItem(PlaybackInitiator.AUDIO_PAUSE, buildMediaItem("${session.mediaMetadata.genre}"), emptyList())
                )
        }
    }
    /**
     * No TRANSITIONS event is sent for the first item, when nothing is held, or for an item with
     * the same id. Switching from A to B sends the event with A's metadata, because
     * currentMediaItem is replaced only afterwards.
     */
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        currentMediaItem?.let {
            if (it.mediaId != mediaItem?.mediaId) {
                // Mark the next item to report ready once it starts playing
                controller.pendingReady = true
                controller.eventSink.handle(
                    AudioItem(PlaybackInitiator.AUDIO_TRANSITIONS, buildMediaItem("${session.mediaMetadata.genre}"), emptyList())
                )
            }
        }
        currentMediaItem = mediaItem
    }

    override fun onPlayerError(error: PlaybackException) {
        // The error code goes out as its constant name under the audioerrorcodename parameter.
        controller.eventSink.handle(
            AudioItem(PlaybackInitiator.AUDIO_ERROR, buildMediaItem("${session.mediaMetadata.genre}"), listOf(Param("audioerrorcodename", getErrorNameFromErrorCode(error.errorCode))))
        )
    }

    /**
     * The pendingReady check and the previousPlaying check run independently within the same call.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Consumes the flag set by onMediaItemTransition, so the new item reports READY once when
        // it first plays.
        if (controller.pendingReady && isPlaying) {
            controller.pendingReady = false
            controller.eventSink.handle(
                AudioItem(PlaybackInitiator.AUDIO_READY, buildMediaItem("${session.mediaMetadata.genre}"), emptyList())
            )
        }
        // previousPlaying becomes true on the first change in either direction. After that, only
        // changes to playing send START, and stopping sends nothing.
        if (previousPlaying.not()) {
            previousPlaying = true
            controller.eventSink.handle(
                AudioItem(PlaybackInitiator.AUDIO_READY, buildMediaItem("${session.mediaMetadata.genre}"), emptyList())
            )
        } else if (isPlaying) {
            controller.eventSink.handle(
                AudioItem(PlaybackInitiator.AUDIO_START, buildMediaItem("${session.mediaMetadata.genre}"), emptyList())
            )
        }
    }

    // Maps a playback error code to its constant name.
    private fun getErrorNameFromErrorCode(errorCode: Int): String = when (errorCode) {
        -100 -> "ERROR_CODE_DISCONNECTED"
        -6 -> "ERROR_CODE_NOT_SUPPORTED"
        -4 -> "ERROR_CODE_PERMISSION_DENIED"
        -3 -> "ERROR_CODE_BAD_VALUE"
        -2 -> "ERROR_CODE_INVALID_STATE"
        7000 -> "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED"
        7001 -> "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED"
        -110 -> "ERROR_CODE_CONTENT_ALREADY_PLAYING"
        -109 -> "ERROR_CODE_END_OF_PLAYLIST"
        -108 -> "ERROR_CODE_SETUP_REQUIRED"
        -107 -> "ERROR_CODE_SKIP_LIMIT_REACHED"
        -106 -> "ERROR_CODE_NOT_AVAILABLE_IN_REGION"
        -105 -> "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED"
        -104 -> "ERROR_CODE_CONCURRENT_STREAM_LIMIT"
        -103 -> "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED"
        -102 -> "ERROR_CODE_AUTHENTICATION_EXPIRED"
        // Codes not in the table fall to else: 1000000 or more is named custom error code, and
        // anything else, such as 1005, is named invalid error code.
        1000 -> "ERROR_CODE_UNSPECIFIED"
        1001 -> "ERROR_CODE_REMOTE_ERROR"
        1002 -> "ERROR_CODE_BEHIND_LIVE_WINDOW"
        1003 -> "ERROR_CODE_TIMEOUT"
        1004 -> "ERROR_CODE_FAILED_RUNTIME_CHECK"
        2000 -> "ERROR_CODE_IO_UNSPECIFIED"
        2001 -> "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED"
        2002 -> "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT"
        2003 -> "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE"
        2004 -> "ERROR_CODE_IO_BAD_HTTP_STATUS"
        2005 -> "ERROR_CODE_IO_FILE_NOT_FOUND"
        2006 -> "ERROR_CODE_IO_NO_PERMISSION"
        2007 -> "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED"
        2008 -> "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE"
        3001 -> "ERROR_CODE_PARSING_CONTAINER_MALFORMED"
        3002 -> "ERROR_CODE_PARSING_MANIFEST_MALFORMED"
        3003 -> "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED"
        3004 -> "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED"
        4001 -> "ERROR_CODE_DECODER_INIT_FAILED"
        4002 -> "ERROR_CODE_DECODER_QUERY_FAILED"
        4003 -> "ERROR_CODE_DECODING_FAILED"
        4004 -> "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES"
        4005 -> "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED"
        4006 -> "ERROR_CODE_DECODING_RESOURCES_RECLAIMED"
        5001 -> "ERROR_CODE_AUDIO_TRACK_INIT_FAILED"
        5002 -> "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED"
        5003 -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED"
        5004 -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED"
        6000 -> "ERROR_CODE_DRM_UNSPECIFIED"
        6001 -> "ERROR_CODE_DRM_SCHEME_UNSUPPORTED"
        6002 -> "ERROR_CODE_DRM_PROVISIONING_FAILED"
        6003 -> "ERROR_CODE_DRM_CONTENT_ERROR"
        6004 -> "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED"
        6005 -> "ERROR_CODE_DRM_DISALLOWED_OPERATION"
        6006 -> "ERROR_CODE_DRM_SYSTEM_ERROR"
        6007 -> "ERROR_CODE_DRM_DEVICE_REVOKED"
        6008 -> "ERROR_CODE_DRM_LICENSE_EXPIRED"
        else -> if (errorCode >= 1000000) "custom error code" else "invalid error code"
    }
}
