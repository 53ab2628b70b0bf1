// Stand-in for the IAB Open Measurement SDK (not served): the media events of a video ad, kept in
// its session by name.
package com.iab.omid.library.nbcuni1.adsession.media

import com.iab.omid.library.nbcuni1.adsession.AdSession

class MediaEvents private constructor(private val session: AdSession) {
    var duration = 0f
        private set
    var volume = 0f
        private set

    /**
     * Takes any duration and volume; the OM SDK instead throws IllegalArgumentException for a
     * duration not above zero or a volume outside 0 to 1.
     */
    fun start(duration: Float, mediaPlayerVolume: Float) {
        session.record("start")
        this.duration = duration
        volume = mediaPlayerVolume
    }

    fun volumeChange(mediaPlayerVolume: Float) {
        session.record("volumeChange")
        volume = mediaPlayerVolume
    }

    fun firstQuartile() = session.record("firstQuartile")
    fun midpoint() = session.record("midpoint")
    fun thirdQuartile() = session.record("thirdQuartile")
    fun complete() = session.record("complete")
    fun pause() = session.record("pause")
    fun resume() = session.record("resume")
    fun bufferStart() = session.record("bufferStart")
    fun bufferFinish() = session.record("bufferFinish")
    fun skipped() = session.record("skipped")
    fun playerStateChange(playerState: PlayerState) = session.record("playerStateChange $playerState")

    companion object {
        @JvmStatic fun createMediaEvents(session: AdSession): MediaEvents = MediaEvents(session)
    }
}
