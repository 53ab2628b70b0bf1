package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.subscription.AdInsertionFailureEvent
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.error.CommonPlayerError

/**
 * Dispatches an ad insertion error callback to player listeners when an ad fails to load or insert.
 *
 * This class maps the [event] exception to a [CommonPlayerError] and attempts to match the corresponding
 * [AdData] object from the provided [adBreakData] based on the ad ID contained in the event.
 * The resulting error is passed to the listener via [PlayerEngineItemListener.onAdError].
 *
 * Implements [(PlayerEngineItemListener) -> Unit] to be executed on each registered listener.
 *
 * @property event The [AdInsertionFailureEvent] containing the exception and ad identifier.
 * @property adBreakData The ad break context associated with the failure.
 */
internal class AdInsertionFailureAction(
    private val event: AdInsertionFailureEvent,
    private val adBreakData: AdBreakData
) : (PlayerEngineItemListener) -> Unit {
    override fun invoke(listener: PlayerEngineItemListener) {
        // Falls back to a fixed message when the exception has none, and keeps the exception as
        // the cause.
        val error = CommonPlayerError("IAD", event.exception.message ?: "Ad insertion failure event", true, cause = event.exception)

        // Extract the ad data
        var adData: AdData? = null
        // The first ad whose identifier equals the event's ad ID wins. With no match or an empty
        // break, the listener gets a null ad but still gets the break.
        for (ad in adBreakData.ads) {
            if (event.adId == ad.identifier) {
                adData = ad
                break
            }
        }

        listener.onAdError(error, adData, adBreakData)
    }
}
