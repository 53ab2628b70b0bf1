package com.sky.core.player.sdk.addon.mediaTailor

import com.sky.core.player.sdk.addon.mediaTailor.bootstrap.MediaTailorBootstrapParameters

internal interface MediaTailorAdvertServiceFactory {
    /**
     * Builds a new service for each bootstrap, with flags given per call.
     */
    fun createService(bootstrapParams: MediaTailorBootstrapParameters, isAdsOnPauseEnabled: Boolean, isInfiniteDvrWindow: Boolean): MediaTailorAdvertService
}
