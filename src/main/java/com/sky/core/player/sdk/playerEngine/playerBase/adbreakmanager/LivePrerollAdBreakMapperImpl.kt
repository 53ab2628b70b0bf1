/*
 * Converts live-preroll ad breaks into Helio AdBreak objects and pairs each one with its source
 * AdBreakData. mapAdBreaksToHelioAdBreaks runs each break through ensureAdBreakOriginal and then
 * adBreakToHelioAdBreak. A failure for a whole break is passed to onHelioAdBreakCreationError, and
 * a failure for a single ad is passed to onHelioAdCreationError. In both cases the item is dropped
 * rather than rethrown, so the result can hold fewer breaks, or fewer ads per break, than the
 * input.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager

import com.comcast.helio.ads.AdBreak
import com.google.android.exoplayer2.util.Util
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.sdk.ads.filterNonEmpty

internal class LivePrerollAdBreakMapperImpl(
    val onHelioAdBreakCreationError: (AdBreakData?, Exception) -> Unit,
    val onHelioAdCreationError: (AdBreakData?, AdData?, Exception) -> Unit,
) : BaseAdBreakMapper() {
    /**
     * startTime is read as milliseconds and converted to microseconds for Helio, so a break at
     * 2000 ms gets position 2000000.
     */
    private fun adBreakToHelioAdBreak(adBreakData: AdBreakData): AdBreak =
        AdBreak(
            id = createHelioAdBreakId(adBreakData),
            // ads that cannot be converted are reported and left out
            ads = adBreakData.ads.mapNotNull { adData ->
                try {
                    adDataToHelioAd(adData)
                } catch (e: Exception) {
                    onHelioAdCreationError(adBreakData, adData, e)
                    null
                }
            },
            position = Util.msToUs(adBreakData.startTime),
            null,
        )

    override fun mapAdBreaksToHelioAdBreaks(
        adBreaks: List<AdBreakData>,
        signal: Pair<Long, String>?,
    ): List<Pair<AdBreak, AdBreakData>> =
        adBreaks.filterNonEmpty().mapNotNull { adBreakData ->
            try {
                // An SSAI-modified break throws here, and the catch below reports it through
                // onHelioAdBreakCreationError instead of to the caller.
                val adBreakDataCasted = ensureAdBreakOriginal(adBreakData)
                adBreakToHelioAdBreak(adBreakDataCasted) to adBreakData
            } catch (e: Exception) {
                onHelioAdBreakCreationError(adBreakData, e)
                null
            }
        }

    private fun ensureAdBreakOriginal(adBreak: AdBreakData): AdBreakData.Original =
        if (adBreak is AdBreakData.Original) adBreak else throw IllegalArgumentException(
            "AdBreakData.SSAIModified should not be processed by ${LivePrerollAdBreakMapperImpl::class.java.simpleName}"
        )

    override fun createAdTagUrl(adData: AdData): String = adData.adTagUrl ?: "no_ad_tag_url_provided"

    /**
     * A break with no identifier uses its hashCode as the id, so equal breaks without identifiers
     * get the same id.
     */
    override fun createHelioAdBreakId(adBreakData: AdBreakData) =
        adBreakData.identifier ?: adBreakData.hashCode().toString()
}
