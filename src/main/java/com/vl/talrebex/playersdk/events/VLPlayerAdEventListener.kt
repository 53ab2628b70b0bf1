/*
 * Declares the ad callbacks of a VLPlayer. VLPlayerEvent forwards IMA events here with the player
 * view's tag, and passes null as customAd when an IMA ad starts or finishes.
 */
package com.vl.talrebex.playersdk.events

import com.google.ads.interactivemedia.v3.api.Ad
import com.vl.talrebex.playersdk.module.data.api.CustomAd

/**
 * Ad events of a VLPlayer: IMA ads, and server-side (MediaTailor) ads as CustomAd.
 */
interface VLPlayerAdEventListener {
    fun onAdLoaded(tag: String?, ad: Ad?)

    fun onAdStarted(tag: String?, customAd: CustomAd?)

    fun onAdPaused(tag: String?, ad: Ad?)

    fun onAdResumed(tag: String?, ad: Ad?)

    fun onAdSkipped(tag: String?, ad: Ad?)

    fun onAdClicked(tag: String?, ad: Ad?)

    fun onAdTapped(tag: String?, ad: Ad?)

    fun onAdError(error: String?, tag: String?, ad: Ad?)

    /**
     * nextAdStartMs defaults to null; for an IMA completion, VLPlayerEvent fills it with the ad's
     * duration.
     */
    fun onAdFinished(tag: String?, customAd: CustomAd?, nextAdStartMs: Double? = null)

    fun onALLAdFinished(tag: String?, ad: Ad?)
}
