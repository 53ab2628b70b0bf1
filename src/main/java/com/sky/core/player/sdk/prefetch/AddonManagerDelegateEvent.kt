/*
 * Models, as a sealed hierarchy, the events passed on from an addon-manager delegate: a video-ads
 * configuration success or error, an action to perform, ad breaks, ad break data and warnings.
 * Most subclass constructors are internal, so those events are built inside this module, and a
 * when over the hierarchy can cover every case.
 */
package com.sky.core.player.sdk.prefetch

import com.sky.core.player.addon.common.AddonManagerAction
import com.sky.core.player.addon.common.ads.AdBreakDataHolder
import com.sky.core.player.addon.common.error.AdBreakRequestError
import com.sky.core.player.addon.common.playout.VideoAdsConfigurationResponse

sealed class AddonManagerDelegateEvent {
    data class VamSuccess internal constructor(
        val videoAdsConfigurationResponse: VideoAdsConfigurationResponse,
    ) : AddonManagerDelegateEvent()

    data class VamError internal constructor(
        val adBreakRequestError: AdBreakRequestError,
    ) : AddonManagerDelegateEvent()

    data class PerformAction internal constructor(
        val addonManagerAction: AddonManagerAction,
    ) : AddonManagerDelegateEvent()

    class AdBreaks protected constructor() : AddonManagerDelegateEvent() {
        /**
         * Starts null and has a private setter, so only code inside AdBreaks can assign it.
         */
        var adBreaks: List<*>? = null
            private set

        /**
         * Two AdBreaks are equal when their adBreaks values are equal, and that includes both
         * being null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdBreaks) return false
            return adBreaks == other.adBreaks
        }

        override fun hashCode(): Int = adBreaks!!.hashCode()

        override fun toString(): String = "AdBreaks(adBreaks=$adBreaks)"
    }

    data class AdDataHolder internal constructor(val adBreakDataHolder: AdBreakDataHolder) :
        AddonManagerDelegateEvent()

    data class Warning internal constructor(val code: String, val message: String) :
        AddonManagerDelegateEvent()
}
