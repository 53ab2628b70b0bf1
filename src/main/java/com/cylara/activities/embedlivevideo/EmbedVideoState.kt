/*
 * Immutable snapshot of the tile; its defaults describe a muted auto-play tease display, with a
 * DISPLAY action and no video.
 */
package com.cylara.activities.embedlivevideo

import com.cylara.model.structures.VideoInfo

data class EmbedVideoState(
    val displayMode: VideoDisplayMode = VideoDisplayMode.TEASE,
    val volumeState: VolumeState = VolumeState.MUTED,
    val playingMode: PlayingMode = PlayingMode.AUTO_PLAY,
    val action: Action = Action.DISPLAY,
    val liveVideo: VideoInfo.Linear? = null
)
