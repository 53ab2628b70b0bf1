package com.sky.core.player.sdk.playerEngine.playerBase

import com.sky.core.player.sdk.data.SessionOptions

internal interface PlayerEngineItemInternal : PlayerEngineItem {
    fun setSessionOptions(options: SessionOptions)
    fun availableSubtitles(): List<Pair<String, TextTrack>>
    /**
     * Nullable, so callers must handle there being no next pair.
     */
    fun nextSeekQueueItem(): Pair<Long, Long>?
}
