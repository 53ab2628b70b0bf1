/*
 * Writes every playback and server-side ad-insertion callback from the player SDK listener to the
 * debug log, with no state kept between calls, so each method is independent and call order does
 * not matter.
 */
package app.ads.mediatailor

import logging.AppLogger
import com.vl.talrebex.playersdk.events.VLOmEventListener

/**
 * This class logs MediaTailor session lifecycle and playback
 * events for debugging purposes.
 */
class MediaTailorEventLogger : VLOmEventListener {

    override fun bufferStart() {
        AppLogger.debug("bufferStart")
    }

    override fun bufferEnd() {
        AppLogger.debug("bufferEnd")
    }

    override fun stateChange(state: String) {
        AppLogger.debug("stateChange $state")
    }

    override fun volumeChange(volume: Float) {
        AppLogger.debug("volumeChange $volume")
    }

    /**
     * The SSAI start and complete callbacks log a descriptive phrase, while the others log their
     * own method name, with the argument appended for stateChange and volumeChange.
     */
    override fun startMediaTailor() {
        AppLogger.debug("SSAI session started")
    }

    override fun completeMediaTailor() {
        AppLogger.debug("SSAI session completed")
    }

    override fun pause() {
        AppLogger.debug("pause")
    }

    override fun resume() {
        AppLogger.debug("resume")
    }

    override fun firstQuartile() {
        AppLogger.debug("firstQuartile")
    }

    override fun midpoint() {
        AppLogger.debug("midpoint")
    }

    override fun thirdQuartile() {
        AppLogger.debug("thirdQuartile")
    }
}
