package com.comcast.helio.player.interfaces

import com.comcast.helio.player.model.SeekableTimeRange

/** A player of one media: transport controls and what it reports about the playback. */
interface Player {
    var volume: Float
    val currentLiveOffsetMs: Long?
    val durationMs: Long
    val defaultPositionMs: Long
    val renderedFramesCount: Int
    val seekableTimeRange: SeekableTimeRange

    fun load()
    fun play()
    fun pause()
    fun stop()
    fun release()
    fun setPlayWhenReady(playWhenReady: Boolean)
    fun playbackPositionMs(): Long
    fun retry(shouldRetry: Boolean)
    fun seekTo(positionMs: Long, exact: Boolean?)
}
