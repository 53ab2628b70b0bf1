package com.sky.core.player.sdk.addon.mediaTailor

import com.sky.core.player.sdk.addon.mediaTailor.bootstrap.MediaTailorBootstrapParameters

internal interface MediaTailorAdvertServiceFactory {
    /**
     * Builds a new service for each bootstrap, with flags given per call.
     */
    fun createService(bootstrapParams: MediaTailorBootstrapParameters, isAdsOnPauseEnabled: Boolean, isInfiniteDvrWindow: Boolean): MediaTailorAdvertService
}

/** What a MediaTailor add-on's advert service factory is made with: the proxy, and the add-on it reports to. */
internal data class MediaTailorAdvertServiceFactoryArgs(val proxyEndpoint: String, val callbackDelegate: MediaTailorAddonCallbackDelegate)
