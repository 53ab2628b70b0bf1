/*
 * Declares what a video ads configuration handler must provide. It offers an asynchronous fetch of
 * the configuration, returned untyped, and a synchronous build of VAMParameters from the same six
 * inputs. The args class carries the add-on name and DI container used to construct a handler.
 */
package com.sky.core.player.sdk.addon.videoAdsConfiguration

import com.sky.core.player.addon.common.data.VACVariant
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.addon.common.videoAdsConfiguration.SessionData
import com.sky.core.player.sdk.addon.videoAdsConfiguration.nbcu.VAMParameters
import org.kodein.di.DI

interface VideoAdsConfigurationHandlerInterface {
    /**
     * The result is Any?, so callers must cast it themselves and handle null.
     */
    suspend fun getConfiguration(
        userMetadata: UserMetadata,
        sessionData: SessionData,
        isPrefetch: Boolean,
        livePrerollEnabled: Boolean,
        assetMetadata: AssetMetadata?,
        vacVariant: VACVariant?
    ): Any?

    fun getVamParams(
        userMetadata: UserMetadata,
        sessionData: SessionData,
        isPrefetch: Boolean,
        livePrerollEnabled: Boolean,
        assetMetadata: AssetMetadata?,
        vacVariant: VACVariant?
    ): VAMParameters
}

/** What an add-on's VAC handler is made with: the add-on's name and its injector's container. */
data class VideoAdsConfigurationHandlerArgs(val addonName: String, val di: DI)
