/*
 * Lists the media a screen can load, each carrying an EmbedLiveView. The linear case also holds a
 * playing mode and nullable linear video info.
 */
package com.cylara.views

import androidx.compose.runtime.internal.StabilityInferred
import com.cylara.activities.embedlivevideo.PlayingMode
import com.cylara.model.structures.VideoInfo

sealed interface LoadableMedia {
    @StabilityInferred(parameters = 0)
    data class LinearVideo(
        val playingMode: PlayingMode,
        val linearVideo: VideoInfo.Linear?,
        val view: EmbedLiveView
    ) : LoadableMedia
    @StabilityInferred(parameters = 0)
    data class EmbedView(val view: EmbedLiveView) : LoadableMedia
}
