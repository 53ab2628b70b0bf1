/*
 * Stores the SSAI ad breaks and lets one break at a time be replaced by its watched version.
 * onAdBreaksReceived throws IllegalArgumentException for the whole list if any entry is not
 * AdBreakData.SSAIModified, and leaves the stored list unchanged. obtainAdBreaks returns the
 * stored list, and clearAdBreaks empties it.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.util.replace

internal class SSAIAdBreakManagerImpl : SSAIAdBreakManager {
    companion object

    private var ssaiAdBreaks: List<AdBreakData> = emptyList()

    private fun List<AdBreakData>.ensureAdBreakSSAIModified() {
        // An empty list passes, because all is true when there are no elements.
        require(all { adBreak -> adBreak is AdBreakData.SSAIModified }) {
            "${SSAIAdBreakManagerImpl::class.java.simpleName} only accepts AdBreakData.SSAIModified!"
        }
    }

    override fun onAdBreaksReceived(adBreaks: List<AdBreakData>) {
        adBreaks.ensureAdBreakSSAIModified()

        this.ssaiAdBreaks = adBreaks

        CvLog.d("SSAIAdBreakManagerImpl") {
            "onAdBreaksReceived ssaiAdBreaks ${incomingAdBreaksStr(ssaiAdBreaks)}"
        }
    }

    override fun markSsaiAdBreakAsWatched(watchedAdBreak: AdBreakData) {
        // replace the ad break with the same identifier by the watched one
        ssaiAdBreaks = ssaiAdBreaks.replace(
            newValue = watchedAdBreak,
        ) { adBreak -> adBreak.identifier == watchedAdBreak.identifier }
    }

    override fun obtainAdBreaks(): List<AdBreakData> = ssaiAdBreaks

    override fun clearAdBreaks() {
        ssaiAdBreaks = emptyList()
    }
}
