/*
 * Shared helpers for ad break mappers that build Helio Ads from AdData. Subclasses may override
 * the ad tag URL and the break id.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager

import com.comcast.helio.ads.Ad
import com.google.android.exoplayer2.util.Util
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import java.net.MalformedURLException

abstract class BaseAdBreakMapper : AdBreakMapper {

    @Throws(MalformedURLException::class)
    private fun ensureValidUrlOrThrow(originalUrl: String?): String {
        return originalUrl ?: throw MalformedURLException("URL is null!")
    }

    @Throws(MalformedURLException::class)
    protected fun adDataToHelioAd(adData: AdData): Ad {
        return Ad(
            adData.identifier, ensureValidUrlOrThrow(adData.streamUrl),
            Util.msToUs(adData.duration), createAdTagUrl(adData),
        )
    }

    protected open fun createAdTagUrl(adData: AdData): String? = null

    /**
     * Break data with equal hash codes get the same id.
     */
    protected open fun createHelioAdBreakId(adBreakData: AdBreakData): String = adBreakData.hashCode().toString()
}
