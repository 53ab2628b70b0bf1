/*
 * Declares a Kodein-aware injector that holds a mutable configuration and video platform provider,
 * plus a default timeout.
 */
package com.sky.core.player.sdk.di

import com.sky.core.player.sdk.BuildConfig
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.ovpService.VideoPlatformIntegrationProvider
import org.kodein.di.DIAware

interface CoreInjector :
    DIAware {

    var configuration: Configuration

    var videoPlatformIntegrationProvider: VideoPlatformIntegrationProvider

    companion object {
        /**
         * 10,000 ms in debug builds and 1,000 ms otherwise.
         */
        val DEFAULT_TIMEOUT_MS = if (BuildConfig.DEBUG) 10_000L else 1_000L
    }
}
