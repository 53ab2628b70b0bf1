package com.cylara.adapters.component

import com.cylara.model.structures.VideoInfo

/** What the live tile hands on when its video may play: the channel, and whether it may start by itself. */
data class EmbedLiveVideoConfig(val canCallAutoPlay: Boolean, val videoInfo: VideoInfo.Linear)
