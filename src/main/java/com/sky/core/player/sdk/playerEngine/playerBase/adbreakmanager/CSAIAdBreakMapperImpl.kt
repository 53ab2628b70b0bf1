/*
 * Converts ad break data into Helio AdBreak objects, pairing each with its source so callers can
 * map back. Breaks that filterNonEmpty removes are skipped. Any exception while building a break
 * or one of its ads goes to the matching constructor callback instead of propagating.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager

import com.comcast.helio.ads.AdBreak
import com.google.android.exoplayer2.util.Util
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.sdk.ads.filterNonEmpty

internal class CSAIAdBreakMapperImpl(
    val onHelioAdBreakCreationError: (adBreak: AdBreakData, e: Exception) -> Unit,
    val onHelioAdCreationError: (adBreak: AdBreakData, ad: AdData, e: Exception) -> Unit
) : BaseAdBreakMapper() {

    override fun mapAdBreaksToHelioAdBreaks(
        adBreaks: List<AdBreakData>,
        signal: Pair<Long, String>?
    ): List<Pair<AdBreak, AdBreakData>> {
        val mappedAdBreaks = mutableListOf<Pair<AdBreak, AdBreakData>>()
        // A failing break is reported and left out while the remaining breaks still map, so the
        // result can be shorter than the input.
        adBreaks.filterNonEmpty().forEach {
            try {
                mappedAdBreaks.add(adBreakToHelioAdBreak(it, signal) to it)
            } catch (e: Exception) {
                onHelioAdBreakCreationError.invoke(it, e)
            }
        }
        return mappedAdBreaks
    }

    private fun adBreakToHelioAdBreak(
        adBreakData: AdBreakData,
        signal: Pair<Long, String>?
    ): AdBreak {
        val id = createHelioAdBreakId(adBreakData)
        // A failing ad is reported and dropped, and its break is kept with the ads that succeeded.
        val ads = adBreakData.ads.mapNotNull {
            try {
                adDataToHelioAd(it)
            } catch (e: Exception) {
                onHelioAdCreationError.invoke(adBreakData, it, e)
                return@mapNotNull null
            }
        }
        // Milliseconds to microseconds, e.g. 30000 ms becomes 30000000 µs.
        val startTimeUs = Util.msToUs(adBreakData.startTime)
        // Only the String half of signal is used; a null signal gives a null value here.
        return AdBreak(id, ads, startTimeUs, signal?.second)
    }
}
