/*
 * Registers in a Kodein DI builder how the prefetch and precursor-session objects get built. Each
 * binding only records a recipe. A singleton is built once and shared, a provider builds a new
 * object on each request, and a factory builds one from an argument the caller passes in.
 * PrefetchContainer is the only singleton, and the controller factory casts it to its lifecycle
 * observer, so controllers report into that shared container. The session precursor and the ad and
 * content managers receive the container's own di, so they can resolve further dependencies
 * themselves.
 */
package com.sky.core.player.sdk.di

import android.content.Context
import com.sky.core.player.sdk.addon.AdvertisingConfiguration
import com.sky.core.player.sdk.data.PrecursorResponseDispatcherArgs
import com.sky.core.player.sdk.data.PrefetchingControllerArgs
import com.sky.core.player.sdk.data.SessionAdManagerArgs
import com.sky.core.player.sdk.data.SessionContentManagerArgs
import com.sky.core.player.sdk.prefetch.PrecursorAddonManagerDelegate
import com.sky.core.player.sdk.prefetch.PrefetchContainer
import com.sky.core.player.sdk.prefetch.PrefetchContainerImpl
import com.sky.core.player.sdk.prefetch.PrefetchManager
import com.sky.core.player.sdk.prefetch.PrefetchManagerImpl
import com.sky.core.player.sdk.prefetch.PrefetchingComponent
import com.sky.core.player.sdk.prefetch.PrefetchingComponentArgs
import com.sky.core.player.sdk.prefetch.PrefetchingComponentImpl
import com.sky.core.player.sdk.prefetch.PrefetchingControllerImpl
import com.sky.core.player.sdk.prefetch.PrefetchingControllerInternal
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.sessionController.PrecursorResponseDispatcher
import com.sky.core.player.sdk.sessionController.PrecursorResponseDispatcherImpl
import com.sky.core.player.sdk.sessionController.PrecursorSessionEmitter
import com.sky.core.player.sdk.sessionController.PrecursorSessionEmitterImpl
import com.sky.core.player.sdk.sessionController.SessionAdManager
import com.sky.core.player.sdk.sessionController.SessionAdManagerImpl
import com.sky.core.player.sdk.sessionController.SessionContentManager
import com.sky.core.player.sdk.sessionController.SessionContentManagerImpl
import com.sky.core.player.sdk.sessionController.SessionDrmManager
import com.sky.core.player.sdk.sessionController.SessionPrecursor
import com.sky.core.player.sdk.sessionController.SessionPrecursorImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import java.util.Deque
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The Context is kept so that display metrics are read when DISPLAY_DIMS is resolved, not when the
 * module is created.
 */
internal class PrefetchCoreModuleModule(private val ctx: Context) : (DI.Builder) -> Unit {

    /**
     * Applying the module to a builder registers the bindings below and creates none of the
     * objects.
     */
    override fun invoke(value: DI.Builder) {
        with(value) {

            bind<AdvertisingConfiguration>() with provider {
                // This is rebuilt on every request, and it needs Configuration and the value
                // tagged "BUILD_CONFIG_PREFERRED_MEDIA_TYPE" to be bound in the same DI graph, or
                // resolution fails.
                instance<Configuration>().getAdvertisingConfiguration(instance("BUILD_CONFIG_PREFERRED_MEDIA_TYPE"))
            }

            // Each call with an observer yields a new delegate tied to that observer; no delegate
            // is shared between callers.
            bind<PrecursorAddonManagerDelegate>() with factory { observer: PrecursorAddonManagerDelegate.Observer ->
                PrecursorAddonManagerDelegate(observer)
            }

            // Width and height of the device display in pixels
            bind<Pair<Int, Int>>("DISPLAY_DIMS") with provider {
                // Because this is a provider, each request reads the display metrics current at
                // that moment.
                val metrics = ctx.resources.displayMetrics
                Pair(metrics.widthPixels, metrics.heightPixels)
            }

            // The first constructor value is resolved through a factory keyed by these same args.
            // The `as` cast throws ClassCastException if the singleton container does not
            // implement PrefetchingLifecycleObserver.
            bind<PrefetchingControllerInternal>() with factory { args: PrefetchingControllerArgs ->
                PrefetchingControllerImpl(instance(arg = args), args.asyncCoroutineScope, instance<PrefetchContainer>() as PrefetchingControllerImpl.PrefetchingLifecycleObserver)
            }

            // The container is created on first request, and every later lookup of
            // PrefetchContainer returns that same instance.
            bind<PrefetchContainer>() with singleton {
                PrefetchContainerImpl()
            }

            // A precursor's download of the start of its playout, into the prefetch cache that playback reads.
            bind<PrefetchingComponent>() with factory { args: PrefetchingComponentArgs ->
                PrefetchingComponentImpl(args.playoutResponse, args.bookmarkMs, args.cacheDurationFromBookmarkMs, instance())
            }

            // Both tagged dependencies must be bound elsewhere in the graph; each request builds a
            // new manager around whatever those bindings return.
            bind<PrefetchManager>() with provider {
                PrefetchManagerImpl(instance(tag = "prefetch_storage_cache"), instance(tag = "ASYNC_COROUTINE_SCOPE"))
            }

            bind<PrecursorResponseDispatcher>() with factory { args: PrecursorResponseDispatcherArgs ->
                PrecursorResponseDispatcherImpl(args)
            }

            // The factory argument is ignored, so callers may pass any value and always get a new
            // emitter.
            bind<PrecursorSessionEmitter>() with factory { _: Any ->
                PrecursorSessionEmitterImpl()
            }

            // Each request gets a new lock-free queue, so callers never share pending Runnables
            // through this binding.
            bind<Queue<Runnable>>() with factory { _: Any ->
                ConcurrentLinkedQueue<Runnable>()
            }

            bind<Deque<Runnable>>() with factory { _: Any ->
                ConcurrentLinkedDeque<Runnable>()
            }

            // This binding is kept apart from Queue<Runnable> by its full generic type.
            bind<Queue<Any>>() with factory { _: Any ->
                ConcurrentLinkedQueue<Any>()
            }

            // This picks only the session fields out of PrefetchingControllerArgs and passes di so
            // the precursor can resolve its own collaborators.
            bind<SessionPrecursor>() with factory { args: PrefetchingControllerArgs ->
                SessionPrecursorImpl(
                    args.sessionItem,
                    args.prefetchingOptions,
                    args.sessionOptions,
                    args.sessionMetadata,
                    args.prefetchEventListener,
                    args.asyncCoroutineScope,
                    di,
                )
            }

            bind<SessionDrmManager>() with provider {
                // Each request builds a new manager, with its single dependency resolved from the
                // graph.
                SessionDrmManager(instance())
            }

            // Metadata and addon manager come from the caller; anything else is resolved later
            // through di.
            bind<SessionAdManager>() with factory { args: SessionAdManagerArgs ->
                SessionAdManagerImpl(args.sessionMetadata, args.addonManager, di)
            }

            // The onOvpError callback from the args is handed straight through to the content
            // manager.
            bind<SessionContentManager>() with factory { args: SessionContentManagerArgs ->
                SessionContentManagerImpl(args.sessionOptions, args.sessionMetadata, args.onOvpError, di)
            }
        }
    }

}
