package com.sky.core.player.addon.common

import com.sky.core.player.addon.common.ads.AdBreakDataHolder
import com.sky.core.player.addon.common.ads.LiveAdRequestParameters

/** An advertising addon that also fetches the ads of in-stream (live) ad opportunities. */
interface ClientSideAdInsertion : AdvertisingAddon {
    suspend fun getInstreamCSAIAds(params: LiveAdRequestParameters): AdBreakDataHolder
}
