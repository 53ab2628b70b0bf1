/*
 * Kodein bindings for one player's sessions. A singleton PlayerControllerManager is shared within
 * the container. Factories take per-session args and build the session controller, engine item,
 * seek controller, timers, ad-break managers and thumbnail manager. Providers make a new helper on
 * every lookup. The engine item is chosen by PlaybackType.isLive, and the seek controller by an
 * explicit Linear or SingleLiveEvent check.
 */
package com.sky.core.player.sdk.di

import android.graphics.Bitmap
import android.util.LruCache
import com.comcast.helio.api.HelioVideoEngineBuilder
import com.comcast.helio.offline.HelioDownloads
import com.comcast.helio.source.dash.patch.DashManifestPatcher
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.data.PlayerEngineItemArgs
import com.sky.core.player.sdk.data.SessionControllerArgs
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.debug.DeviceHealthCollector
import com.sky.core.player.sdk.debug.DeviceHealthCollectorArgs
import com.sky.core.player.sdk.debug.VideoDebugEventProvider
import com.sky.core.player.sdk.debug.VideoDebugEventProviderImpl
import com.sky.core.player.sdk.log.VideoStartupTimer
import com.sky.core.player.sdk.log.VideoStartupTimerImpl
import com.sky.core.player.sdk.playerController.PlayerControllerManager
import com.sky.core.player.sdk.playerEngine.playerBase.PlayerComponentFactoryCreator
import com.sky.core.player.sdk.playerEngine.playerBase.PlayerEngineItemInternal
import com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager.CSAIAdBreakManager
import com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager.CSAIAdBreakManagerImpl
import com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager.CSAIAdBreakMapperArgs
import com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager.CSAIAdBreakMapperImpl
import com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager.SSAIAdBreakManager
import com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager.SSAIAdBreakManagerImpl
import com.sky.core.player.sdk.playerEngine.playerBase.scte35.ScteSignalManager
import com.sky.core.player.sdk.playerEngine.playerBase.seek.LiveSeekControllerImpl
import com.sky.core.player.sdk.playerEngine.playerBase.seek.SeekController
import com.sky.core.player.sdk.playerEngine.playerBase.seek.SeekControllerArgs
import com.sky.core.player.sdk.playerEngine.playerBase.seek.VodSeekControllerImpl
import com.sky.core.player.sdk.playerEngine.playerBase.csaiadprovider.LiveCSAIPlayerPositionProvider
import com.sky.core.player.sdk.playerEngine.playerBase.csaiadprovider.LiveCSAIPlayerPositionProviderImpl
import com.sky.core.player.sdk.playerEngine.playerBase.live.LivePlayerEngineItemImpl
import com.sky.core.player.sdk.playerEngine.playerBase.patch.MergerDashManifestPatcherImpl
import com.sky.core.player.sdk.playerEngine.playerBase.patch.MergerDashManifestPatcherImplArgs
import com.sky.core.player.sdk.playerEngine.playerBase.vod.VodPlayerEngineItemImpl
import com.sky.core.player.sdk.sessionController.BufferingTimer
import com.sky.core.player.sdk.sessionController.DelayedStatusChangedController
import com.sky.core.player.sdk.sessionController.DelayedStatusChangedControllerArgs
import com.sky.core.player.sdk.sessionController.SessionControllerImpl
import com.sky.core.player.sdk.sessionController.SessionControllerInternal
import com.sky.core.player.sdk.thumbnails.ThumbnailManager
import com.sky.core.player.sdk.thumbnails.ThumbnailManagerImpl
import com.sky.core.player.sdk.thumbnails.ThumbnailManagerImplArgs
import com.sky.core.player.sdk.trackselection.VideoQualityCapSelector
import com.sky.core.player.sdk.trackselection.VideoQualityCapSelectorImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/** A player's session: its controller, engine item, seeking, timers and the helio engine's parts. */
internal object PlayerModule : Module {
    /**
     * Capacity of each thumbnail LruCache. Its default sizeOf counts entries, so this caps the
     * cache at 100 bitmaps whatever their size.
     */
    private const val THUMBNAIL_BITMAPS = 100

    override fun module() = DI.Module("PlayerModule") {
        // Kodein keeps one instance per container holding this module, and every lookup shares it.
        bind<PlayerControllerManager>() with singleton { PlayerControllerManager(di) }
        // A session starts as it is made: it asks for its playout at once.
        bind<SessionControllerInternal>() with factory { args: SessionControllerArgs ->
            SessionControllerImpl(
                args.sessionItem,
                args.sessionOptions,
                args.sessionMetadata,
                args.sessionEventListener,
                args.prefetchingController,
                args.adListeners,
                di,
                args.clearSession,
            ).also { it.start() }
        }
        // Live playback types (linear channels and single live events) get the live engine item.
        bind<PlayerEngineItemInternal>() with factory { args: PlayerEngineItemArgs ->
            if (PlaybackType.isLive(args.playbackType)) {
                // Both engine items get the same arguments and di; only the class differs.
                LivePlayerEngineItemImpl(
                    args.videoPlayerView,
                    args.capabilities,
                    args.configuration,
                    args.playbackType,
                    args.internalPlaybackEventListener,
                    di,
                )
            } else {
                VodPlayerEngineItemImpl(
                    args.videoPlayerView,
                    args.capabilities,
                    args.configuration,
                    args.playbackType,
                    args.internalPlaybackEventListener,
                    di,
                )
            }
        }
        // A new ScteSignalManager on every lookup.
        bind<ScteSignalManager>() with provider { ScteSignalManager() }
        bind<LiveCSAIPlayerPositionProvider>() with provider {
            // Built on the coroutine scope tagged MAIN_THREAD_COROUTINE_SCOPE.
            LiveCSAIPlayerPositionProviderImpl(instance(tag = "MAIN_THREAD_COROUTINE_SCOPE"))
        }
        // Each factory call makes its own patcher for the given args.
        bind<DashManifestPatcher>() with factory { args: MergerDashManifestPatcherImplArgs -> MergerDashManifestPatcherImpl(args) }
        bind<SeekController>() with factory { args: SeekControllerArgs ->
            when (args.playbackType) {
                // Only these two types get the live seek controller; every other playback type
                // gets the VOD one.
                PlaybackType.Linear, PlaybackType.SingleLiveEvent -> LiveSeekControllerImpl(di)
                else -> VodSeekControllerImpl(di)
            }
        }
        // The factory argument is the timeout in ms. The timer gets the scope tagged
        // ASYNC_COROUTINE_SCOPE and one more dependency resolved by type.
        bind<BufferingTimer>() with factory { timeoutMs: Long ->
            BufferingTimer(timeoutMs, instance(tag = "ASYNC_COROUTINE_SCOPE"), instance())
        }
        // A new startup timer on every lookup.
        bind<VideoStartupTimer>() with provider { VideoStartupTimerImpl() }
        // Only the listener, options and thread scope are taken from the args.
        bind<DelayedStatusChangedController>() with factory { args: DelayedStatusChangedControllerArgs ->
            DelayedStatusChangedController(args.sessionEventListener, args.sessionOptions, args.threadScope)
        }
        // A cap selector is made for each SessionOptions it is asked with.
        bind<VideoQualityCapSelector>() with factory { options: SessionOptions ->
            VideoQualityCapSelectorImpl(options, instance())
        }
        bind<PlayerComponentFactoryCreator>() with provider { PlayerComponentFactoryCreator() }
        // A new engine builder on every lookup. The debug event provider below is then made around
        // a given builder.
        bind<HelioVideoEngineBuilder>() with provider { HelioVideoEngineBuilder() }
        bind<VideoDebugEventProvider>() with factory { builder: HelioVideoEngineBuilder ->
            VideoDebugEventProviderImpl(builder)
        }
        // Each call makes a collector with its own coroutine scope.
        bind<DeviceHealthCollector>() with factory { args: DeviceHealthCollectorArgs -> DeviceHealthCollector(args) }
        bind<SSAIAdBreakManager>() with provider { SSAIAdBreakManagerImpl() }
        // The mapper gets the two error callbacks from the args and is wrapped by the manager.
        bind<CSAIAdBreakManager>() with factory { args: CSAIAdBreakMapperArgs ->
            CSAIAdBreakManagerImpl(CSAIAdBreakMapperImpl(args.onHelioAdBreakCreationError, args.onHelioAdCreationError))
        }
        // Downloads read thumbnails through helio's offline cache on the application context,
        // while streamed content passes null there. Each manager gets its own 100-entry bitmap
        // cache.
        bind<ThumbnailManager>() with factory { args: ThumbnailManagerImplArgs ->
            ThumbnailManagerImpl(
                args.configuration,
                args.isDownload,
                instance(),
                if (args.isDownload) HelioDownloads.cache(instance(tag = "APPLICATION_CONTEXT")) else null,
                LruCache<String, Bitmap>(THUMBNAIL_BITMAPS),
            )
        }
    }
}
