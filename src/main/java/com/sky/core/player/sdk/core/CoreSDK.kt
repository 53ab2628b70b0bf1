package com.sky.core.player.sdk.core

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.sky.core.player.sdk.BuildConfig
import com.sky.core.player.sdk.addon.AddonInitializer
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.PrefetchingControllerArgs
import com.sky.core.player.sdk.data.PrefetchingOptions
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.data.SessionMetadata
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.di.PlayerInjector
import com.sky.core.player.sdk.downloads.DownloadManager
import com.sky.core.player.sdk.playerController.PlayerController
import com.sky.core.player.sdk.playerController.PlayerControllerImpl
import com.sky.core.player.sdk.prefetch.PrefetchEventListener
import com.sky.core.player.sdk.prefetch.PrefetchingController
import com.sky.core.player.sdk.sessionController.PrefetchingControllerFactory
import com.sky.core.player.sdk.ui.VideoPlayerView
import com.sky.core.player.sdk.di.CoreInjector
import com.sky.core.player.sdk.ovpService.VideoPlatformIntegrationProvider
import com.sky.core.player.sdk.util.Capabilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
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

    /**
     * Hands the configuration and the video platform integration to [injector], and registers the
     * add-ons that the configuration turns on and that need registering once (Adobe's media add-on).
     */
    @Synchronized
    fun setDependencies(
        injector: CoreInjector,
        configuration: Configuration,
        videoPlatformIntegrationProvider: VideoPlatformIntegrationProvider,
    ) {
        injector.configuration = configuration
        injector.videoPlatformIntegrationProvider = videoPlatformIntegrationProvider
        coreInjector = injector
        dependenciesSet = true
        AddonInitializer.init(configuration.toAddonFactoryConfiguration(BuildConfig.DEBUG, BuildConfig.PREFERRED_MEDIA_TYPE))
    }

    @Synchronized
    fun isDependenciesSet(): Boolean = dependenciesSet

    /** What this device may play, as the SDK's injector works it out; the dependencies must be set first. */
    internal fun getPlayerCapabilities(): Capabilities =
        checkNotNull(coreInjector) { "CoreSDK dependencies are not set" }.direct.instance(tag = "PLAYER_CAPABILITIES")

    /** The SDK's download manager, as its injector makes it; the dependencies must be set first. */
    val downloadManager: DownloadManager
        get() = checkNotNull(coreInjector) { "CoreSDK dependencies are not set" }.direct.instance()

    /**
     * A player that plays its sessions in [videoPlayerView], hosted by [activity]; with a
     * [lifecycle], a session stops when it stops and the player is released when it is destroyed.
     */
    @Synchronized
    internal fun createPlayerController(videoPlayerView: VideoPlayerView, activity: Activity, lifecycle: Lifecycle?): PlayerController =
        PlayerControllerImpl(
            lifecycle,
            PlayerInjector(checkNotNull(coreInjector) { "CoreSDK dependencies are not set" }, videoPlayerView, activity),
            BuildConfig.DEBUG,
        )

    /**
     * Prepares [sessionItem] ahead of playback: its playout request, DRM and adverts, as far as
     * [prefetchingOptions] let it, and then the start of its media in the prefetch cache, telling
     * [prefetchEventListener] how it goes. Pass the controller to a player's startSession to play what
     * was prepared, or release it.
     */
    fun prefetch(
        sessionItem: SessionItem,
        prefetchingOptions: PrefetchingOptions,
        sessionOptions: SessionOptions = SessionOptions(),
        sessionMetadata: SessionMetadata = SessionMetadata(),
        prefetchEventListener: PrefetchEventListener? = null,
    ): PrefetchingController {
        val injector = checkNotNull(coreInjector) { "CoreSDK dependencies are not set" }
        val scope = injector.direct.instance<CoroutineScope>(tag = "ASYNC_COROUTINE_SCOPE") + Job()
        val args = PrefetchingControllerArgs(sessionItem, prefetchingOptions, sessionOptions, sessionMetadata, scope, prefetchEventListener)
        return PrefetchingControllerFactory(injector).createController(args).also { controller ->
            scope.launch { controller.sessionPrecursor?.requestPrecursorResponse(sessionItem, isPrefetchSession = true) }
        }
    }

    companion object {
        private const val VERSION = "1.0"
        private val sdk = CoreSDK()

        /** The SDK's version, as its remote configuration is published for. */
        @JvmStatic
        fun version(): String = VERSION

        @JvmStatic
        fun get(): CoreSDK = sdk
    }
}
