/*
 * Extends PlayerEngineItem with setting session options, listing non-forced subtitles and taking
 * the next queued seek.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import com.sky.core.player.sdk.common.TextTrackMetaData
import com.sky.core.player.sdk.data.SessionOptions

internal interface PlayerEngineItemInternal : PlayerEngineItem {
    fun setSessionOptions(options: SessionOptions)
    fun availableSubtitles(): List<TextTrackMetaData>
    fun nextSeekQueueItem(): Pair<Long, Any?>?
}
