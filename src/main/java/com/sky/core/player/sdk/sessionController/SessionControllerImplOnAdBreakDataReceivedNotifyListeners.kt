/*
 * Function object that, when run, walks the session's ad listeners through forEachAdListener and
 * hands each one the captured ad break list through onAdBreakDataReceived.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdBreakData

private class SessionControllerImplOnAdBreakDataReceivedNotifyListeners(private val session: SessionControllerImpl, private val adBreaksToBeNotified: List<AdBreakData>) : () -> Unit {
    override fun invoke() {
        session.forEachAdListener { it.onAdBreakDataReceived(adBreaksToBeNotified) }
    }
}
