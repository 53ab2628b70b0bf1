/*
 * Holds the string keys used to pass options, content metadata, playback metrics, player states,
 * events and ad metadata to the Conviva SDK. Every key is a fixed value in the companion object,
 * so callers read them as NativeConvivaKeys.X without creating an instance. Most are literals,
 * some come from SDK enums through toString(), and the METADATA_ group only repeats earlier keys.
 */
package com.sky.core.player.sdk.addon.conviva.data

import com.conviva.sdk.ConvivaSdkConstants.Events
import com.conviva.sdk.ConvivaSdkConstants.PlayerState

class NativeConvivaKeys {
    companion object {
        /**
         * These two keys, and PREFETCH, have no "Conviva." prefix, unlike the stream and content
         * keys that follow.
         */
        val GATEWAY_URL = "gatewayUrl"
        val LOG_LEVEL = "logLevel"

        val STREAM_URL = "Conviva.streamUrl"
        val ASSET_NAME = "Conviva.assetName"

        val IS_LIVE = "Conviva.isLive"
        val PLAYER_NAME = "Conviva.playerName"
        val VIEWER_ID = "Conviva.viewerId"
        val DEFAULT_RESOURCE = "Conviva.defaultResource"
        val DURATION = "Conviva.duration"
        val ENCODED_FRAME_RATE = "Conviva.encodedFrameRate"

        val IS_OFFLINE_PLAYBACK = "Conviva.offlinePlayback"

        val PREFETCH = "prefetch"
        val FRAMEWORK_NAME = "Conviva.framework"
        val FRAMEWORK_VERSION = "Conviva.frameworkVersion"

        // Conviva Player state available keys
        val PLAYER_STATE_STOPPED = PlayerState.STOPPED.toString()
        /**
         * Like STOPPED, each state string comes from the SDK's PlayerState enum through
         * toString(), so it always equals that enum constant's name rather than a literal kept
         * here.
         */
        val PLAYER_STATE_PLAYING = PlayerState.PLAYING.toString()
        val PLAYER_STATE_BUFFERING = PlayerState.BUFFERING.toString()
        val PLAYER_STATE_PAUSED = PlayerState.PAUSED.toString()
        val PLAYER_STATE_UNKNOWN = PlayerState.UNKNOWN.toString()

        // Conviva Metadata Playback Metric available keys
        val PLAYBACK_METRIC_PLAYER_STATE = "Conviva.playback_state"
        val PLAYBACK_METRIC_BITRATE = "Conviva.playback_bitrate"
        /**
         * The private metric keys can only be used inside this companion object; code outside can
         * reach only the public keys such as BITRATE, PLAY_HEAD_TIME and DROPPED_FRAMES_COUNT.
         */
        private val PLAYBACK_METRIC_AVG_BITRATE = "Conviva.playback_avg_bitrate"
        private val PLAYBACK_METRIC_ENCODED_FRAMERATE = "Conviva.playback_encoded_frame_rate"
        val PLAYBACK_METRIC_PLAY_HEAD_TIME = "Conviva.playback_head_time"
        private val PLAYBACK_METRIC_BUFFER_LENGTH = "Conviva.playback_buffer_length"
        private val PLAYBACK_METRIC_RESOLUTION = "Conviva.playback_resolution"
        val PLAYBACK_METRIC_RENDERED_FRAMERATE = "Conviva.playback_frame_rate"
        val PLAYBACK_METRIC_SEEK_STARTED = "Conviva.playback_seek_started"
        val PLAYBACK_METRIC_SEEK_ENDED = "Conviva.playback_seek_ended"
        private val PLAYBACK_METRIC_CDN_IP = "Conviva.playback_cdn_ip"
        val PLAYBACK_METRIC_DROPPED_FRAMES_COUNT = "Conviva.playback_dropped_frames_count"

        /**
         * These event names come from the SDK's Events enum through toString(), just as the player
         * states do.
         */
        val USER_WAIT_STARTED = Events.USER_WAIT_STARTED.toString()
        val USER_WAIT_ENDED = Events.USER_WAIT_ENDED.toString()

        // Conviva general metadata listed here
        val METADATA_STREAM_URL = STREAM_URL
        /**
         * Each METADATA_ key holds the same string as the key it is set from, so both names
         * address the same metadata entry.
         */
        val METADATA_ASSET_NAME = ASSET_NAME
        val METADATA_DEFAULT_RESOURCE = DEFAULT_RESOURCE
        val METADATA_DURATION = DURATION
        val METADATA_ENCODED_FRAMERATE = ENCODED_FRAME_RATE

        // Conviva Ad metadata listed here
        val AD_TECHNOLOGY = "c3.ad.technology"
        val AD_ID = "c3.ad.id"
        val AD_SYSTEM = "c3.ad.system"
        val AD_POSITION = "c3.ad.position"
        val AD_IS_SLATE = "c3.ad.isSlate"
        val AD_MEDIA_FILE_API_FRAMEWORK = "c3.ad.mediaFileApiFramework"
        val AD_STITCHER = "c3.ad.adStitcher"
        val AD_CREATIVE_ID = "c3.ad.creativeId"
        val FIRST_AD_ID = "c3.ad.firstAdId"
        val FIRST_AD_SYSTEM = "c3.ad.firstAdSystem"
        val FIRST_AD_CREATIVE_ID = "c3.ad.firstCreativeId"
        val AD_MANAGER_NAME = "c3.ad.adManagerName"
        val AD_MANAGER_VERSION = "c3.ad.adManagerVersion"
        /**
         * The value is still one literal even though it is wrapped onto the next line.
         */
        val AD_CATEGORY =
            "c3.ad.category"
        val AD_CLASSIFICATION =
            "c3.ad.classification"
        val AD_DAY_PART =
            "c3.ad.dayPart"
        val AD_SESSION_START_EVENT = "c3.ad.sessionStartEvent"
        val AD_UNIT_NAME =
            "c3.ad.unitName"

        /**
         * These keys use neither the "Conviva." nor the "c3.ad." prefix.
         */
        val CONTENT_ASSET_NAME = "contentAssetName"
        val INITIAL_CONNECTION_TYPE = "initialconnection"
        val SERIAL_NUMBER = "serialnumber"
    }
}
