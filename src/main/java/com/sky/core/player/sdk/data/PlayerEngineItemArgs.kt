/*
 * Bundles the view, capabilities, configuration, playback type and an optional internal playback
 * listener into one data-class value, compared field by field.
 */
package com.sky.core.player.sdk.data

import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.sessionController.InternalPlaybackEventListener
import com.sky.core.player.sdk.ui.VideoPlayerView
import com.sky.core.player.sdk.util.Capabilities

internal data class PlayerEngineItemArgs(
    val videoPlayerView: VideoPlayerView,
    val capabilities: Capabilities,
    val configuration: Configuration,
    val playbackType: PlaybackType,
    val internalPlaybackEventListener: InternalPlaybackEventListener?,
)
