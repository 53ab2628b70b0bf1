package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdBreakDataHolder
import com.sky.core.player.addon.common.ads.NonLinearAdData
import com.sky.core.player.addon.common.session.RemoteConfigData
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.sdk.common.SessionStateCode
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.data.SessionOptions

/**
 * Ad side of a session: advert addon setup, ad break fetching, the analytics state code, and CSAI
 * ads from SCTE-35. obtainAdBreakData returns the fetched breaks to
 * the caller. onStartedFetchingAds runs before fetching starts and defaults to doing nothing.
 * getCSAIAdsFromScte35 takes the SCTE-35 signal and adds the non-linear ads it brings to
 * nonLinearAds.
 */
internal interface SessionAdManager {
    /**
     * Initialise addons that are used by advert controllers
     *
     * @param sessionItem session item
     * @param sessionOptions session options
     */
    fun initialiseAdvertAddons(
        sessionItem: SessionItem,
        sessionOptions: SessionOptions,
        clientData: UserMetadata?,
        remoteConfigData: RemoteConfigData
    )

    /**
     * Fetch Dynamic Ad Insertion  AdBreakData from OVP.
     *
     * @param sessionItem the type of playable, e.g. VOD or Download
     * @param isPrefetch if true then only fetch ads for prefetching
     * @param onStartedFetchingAds optional function to execute before starting
     * fetching ads, default empty function
     ***/
    suspend fun obtainAdBreakData(
        playoutResponse: PlayoutResponse,
        sessionItem: SessionItem,
        isPrefetch: Boolean,
        onStartedFetchingAds: () -> Unit = {}
    ): AdBreakDataHolder

    /**
     * Generate session State code that informs analytics about the session
     * @param playoutResponse the OTT Video player playout request
     * @param sessionOptions the session options
     * @return the state code for the session
     */
    fun getSessionStateCode(
        playoutResponse: PlayoutResponse,
        sessionOptions: SessionOptions
    ): SessionStateCode?

    /**
     * Get Cloak CSAIAds from SCTE-35 signal from OVP playout request
     * @param scte35Signal scte-35 format signal
     * @param fetchVACData to indicate if VAC data request is needed
     * @param nonLinearAds non linear ads
     * @return CSAI ads from SCTE-35 signal
     **/
    suspend fun getCSAIAdsFromScte35(
        scte35Signal: Pair<*, *>,
        fetchVACData: Boolean,
        nonLinearAds: MutableList<NonLinearAdData>
    ): List<AdBreakData>
}
