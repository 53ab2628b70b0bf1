package com.sky.core.player.sdk.core

import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.di.CoreInjector
import com.sky.core.player.sdk.ovpService.VideoPlatformIntegrationProvider
import com.sky.core.player.sdk.util.Capabilities
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The SDK's entry point, one per process. The SDK's parts resolve what they need from its
 * injector once the app has set the SDK's dependencies (its configuration and the video platform
 * integration).
 */
class CoreSDK private constructor() {

    private var coreInjector: CoreInjector? = null
    private var dependenciesSet = false

    /** Hands the configuration and the video platform integration to [injector]. */
    @Synchronized
    fun setDependencies(
        injector: CoreInjector,
        configuration: Configuration,
        videoPlatformIntegrationProvider: VideoPlatformIntegrationProvider,
    ) {
        injector.setConfiguration(configuration)
        injector.setVideoPlatformIntegrationProvider(videoPlatformIntegrationProvider)
        coreInjector = injector
        dependenciesSet = true
    }

    @Synchronized
    fun isDependenciesSet(): Boolean = dependenciesSet

    /** What this device may play, as the SDK's injector works it out; the dependencies must be set first. */
    internal fun getPlayerCapabilities(): Capabilities =
        checkNotNull(coreInjector) { "CoreSDK dependencies are not set" }.direct.instance()

    companion object {
        private val sdk = CoreSDK()

        @JvmStatic
        fun get(): CoreSDK = sdk
    }
}
