/*
 * Extends the ad-fetching contract with a call that starts a server-side ad insertion session and
 * asynchronously yields playout data, possibly null.
 */
package com.sky.core.player.addon.common

import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import kotlinx.coroutines.Deferred

/** @hide */
interface ServerSideAdInsertion : AdvertisingAddon {
    fun startSessionAndGetSSAIStreamCdnAsync(
        playoutResponseData: CommonPlayoutResponseData?,
    ): Deferred<CommonPlayoutResponseData?>
}
