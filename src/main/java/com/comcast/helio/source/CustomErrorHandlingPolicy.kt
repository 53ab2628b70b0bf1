package com.comcast.helio.source

import com.comcast.helio.api.player.PlayerComponentFactory
import com.comcast.helio.subscription.EventSubscriptionManager
import com.comcast.helio.subscription.WarningEvent
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import java.io.IOException

/**
 * The default retry policy, with the retry count of the player's settings; every load error that
 * will be retried is reported as a warning first.
 */
class CustomErrorHandlingPolicy(
    private val playerComponentFactory: PlayerComponentFactory,
    private val eventSubscriptionManager: EventSubscriptionManager,
) : DefaultLoadErrorHandlingPolicy(playerComponentFactory.loadErrorRetryCount) {

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        val delay = super.getRetryDelayMsFor(loadErrorInfo)
        val error = loadErrorInfo.exception
        if (delay != com.google.android.exoplayer2.C.TIME_UNSET) {
            eventSubscriptionManager.handleEvent(WarningEvent(null, error as? Exception ?: IOException(error)))
        }
        return delay
    }
}
