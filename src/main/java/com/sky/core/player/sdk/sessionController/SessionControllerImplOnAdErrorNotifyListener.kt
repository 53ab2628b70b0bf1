/*
 * Callback applied to a single AdListener to report an ad error with its ad and break. The break
 * comes from the session's getMatchingAdBreakFromPrivateState at each invocation, not from the
 * captured adBreak directly, so each listener gets the break the session holds at that moment.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdListener
import com.sky.core.player.addon.common.error.CommonPlayerError

private class SessionControllerImplOnAdErrorNotifyListener(private val error: CommonPlayerError, private val adData: AdData, private val session: SessionControllerImpl, private val adBreak: AdBreakData) : (AdListener) -> Unit {
    override fun invoke(it: AdListener) {
        // Ad errors are always reported to listeners as non-fatal
        it.onAdError(error.copy(isFatal = false), adData, session.getMatchingAdBreakFromPrivateState(adBreak))
    }
}
