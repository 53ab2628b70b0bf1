package com.sky.core.player.sdk.di

import android.content.Context
import android.os.Handler

import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.DeviceContextImpl
import com.sky.core.player.addon.common.internal.util.LogLevel
import com.sky.core.player.sdk.addon.AddonManager
import com.sky.core.player.sdk.data.AddonManagerArgs
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.DeviceContextArgs
import com.sky.core.player.sdk.data.TickerArgs
import com.sky.core.player.sdk.db.SdkDatabases
import com.sky.core.player.sdk.db.SdkDatabasesImpl
import com.sky.core.player.sdk.downloads.DownloadManager
import com.sky.core.player.sdk.downloads.DownloadManagerImpl
import com.sky.core.player.sdk.networkStats.NetworkStats
import com.sky.core.player.sdk.networkStats.NetworkStatsInterceptor
import com.sky.core.player.sdk.ovpService.OVPService
import com.sky.core.player.sdk.ovpService.OVPServiceImpl
import com.sky.core.player.sdk.ovpService.VideoPlatformIntegrationProvider
import com.sky.core.player.sdk.prefetch.PrefetchContainer
import com.sky.core.player.sdk.time.Clock
import com.sky.core.player.sdk.time.RealClock
import com.sky.core.player.sdk.trigger.PlayheadTriggerController
import com.sky.core.player.sdk.trigger.PlayheadTriggerControllerImpl
import com.sky.core.player.sdk.util.ThreadScope
import com.sky.core.player.sdk.uuid.UUIDService
import com.sky.core.player.sdk.uuid.UUIDServiceImpl

import java.io.File

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.TickerMode

import okhttp3.OkHttpClient

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

class CoreInjectorImpl(applicationContext: Context) : DIAware, CoreInjector {

    /**
     * Must be assigned before anything resolves an OkHttpClient, its builder, the caching client
     * or OVPService; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var defaultOkHttpClient: OkHttpClient

    /**
     * Resolved from di on first access, not at construction.
     */
    private val prefetchContainer: PrefetchContainer by instance()

    /**
     * Delegates.notNull throws IllegalStateException if read before assignment, so this must be
     * set before any binding that reads it is resolved.
     */
    override var videoPlatformIntegrationProvider: VideoPlatformIntegrationProvider by Delegates.notNull()
    /**
     * Must be set before Configuration or an AddonManager is resolved, or the read throws
     * IllegalStateException.
     */
    override var configuration: Configuration by Delegates.notNull()

    private val coreModule = DI.Module(name = "CoreModule") {

        bind<Boolean>(tag = "BUILD_CONFIG_DEBUG") with singleton {
            buildConfigDebug()
        }

        bind<Clock>() with singleton {
            RealClock
        }

        // Provider rather than singleton, so a reassigned configuration is seen on the next
        // resolution.
        bind<Configuration>() with provider {
            configuration
        }

        bind<Context>(tag = "APPLICATION_CONTEXT") with singleton {
            applicationContext
        }

        // Provider: asyncCoroutineScope() runs again on every resolution.
        bind<CoroutineScope>(tag = "ASYNC_COROUTINE_SCOPE") with provider {
            asyncCoroutineScope()
        }

        bind<CoroutineScope>(tag = "MAIN_THREAD_COROUTINE_SCOPE") with provider {
            mainThreadCoroutineScope()
        }

        bind<File>(tag = "CACHE_DIR") with provider {
            cacheDir()
        }

        bind<TickerMode>() with provider {
            tickerMode()
        }

        // Factory: each resolution with TickerArgs creates a new channel.
        bind<ReceiveChannel<*>>() with factory { args: TickerArgs ->
            tickerChannel(args)
        }

        bind<SdkDatabases>() with singleton {
            // One database instance is shared by every consumer.
            SdkDatabasesImpl(applicationContext)
        }

        bind<String>(tag = "BUILD_CONFIG_AD_STRATEGY") with singleton {
            buildConfigAdStrategy()
        }

        bind<String>(tag = "BUILD_CONFIG_PREFERRED_MEDIA_TYPE") with singleton {
            buildConfigPreferredMediaType()
        }

        bind<ThreadScope>() with provider {
            threadScope()
        }

        // Provider, so each resolution returns the client currently assigned.
        bind<OkHttpClient>() with provider {
            defaultOkHttpClient
        }

        // A fresh builder per resolution, so one caller's changes never alter the shared client.
        bind<OkHttpClient.Builder>() with provider {
            defaultOkHttpClient.newBuilder()
        }

        // Built once from whatever defaultOkHttpClient holds at first resolution; later
        // reassignment of defaultOkHttpClient does not reach this client.
        bind<OkHttpClient>(tag = "CACHING_OKHTTP_CLIENT") with singleton {
            cachingOkHttpClient(defaultOkHttpClient)
        }

        bind<String>(tag = "USER_AGENT_STRING") with provider {
            userAgentString()
        }

        bind<UUIDService>() with singleton {
            UUIDServiceImpl()
        }

        bind<PlayheadTriggerController>() with singleton {
            PlayheadTriggerControllerImpl()
        }

        bind<Pair<Double, Long>>() with provider {
            pair()
        }

        bind<NetworkStats>() with singleton {
            NetworkStats()
        }

        bind<NetworkStatsInterceptor>() with singleton {
            NetworkStatsInterceptor()
        }
    }

    private val capabilitiesModule = DI.Module(name = "CapabilitiesModule") {
        capabilitiesBindings()
    }

    private val androidCoreModule = DI.Module(name = "AndroidCoreModule") {
        androidCoreBindings()
    }

    private val utilsModule = DI.Module(name = "UtilsModule") {
        utilsBindings()
    }

    private val addonComponentsModule = DI.Module(name = "AddOnComponentsModule") {

        bind<DeviceContext>() with factory { args: DeviceContextArgs ->
            DeviceContextImpl(
                args = args
            )
        }

        bind<AddonManager>() with factory { args: AddonManagerArgs ->
            addonManager(args, configuration)
        }

        bind<Function10<AnalyticsProvider, Handler, String?, Long, Boolean?, DeviceContext, Context, LogLevel, String, String?, AddonManager>>() with provider {
            addonManagerFunction()
        }
    }

    private val ovpModule = DI.Module(name = "OVPModule") {
        // Singleton, so it keeps the client that was current when it was first resolved.
        bind<OVPService>() with singleton {
            OVPServiceImpl(
                client = defaultOkHttpClient
            )
        }
    }

    private val bookmarkModule = DI.Module(name = "BookmarkModule") {
        bookmarkBindings()
    }

    private val drmMainModule = DI.Module(name = "DrmModule-main") {
        drmMainBindings()
    }

    private val downloadModule = DI.Module(name = "DownloadModule-main") {
        bind<DownloadManager>() with singleton {
            // Passes the injector itself so the download manager can resolve its own dependencies.
            DownloadManagerImpl(this@CoreInjectorImpl)
        }
    }

    private val connectionMonitorModule = DI.Module(name = "ConnectionMonitorModule") {
        connectionMonitorBindings()
    }

    private val playerModule = PlayerModule.module()

    private val playerEngineModule = PlayerEngineModule.module()

    private val prefetchCoreModule = PrefetchCoreModule.module(applicationContext)

    /**
     * Declared after every module property because initializers run in declaration order; moved
     * above them, the imports would see uninitialized (null) modules.
     */
    override val di = DI {
        bind<DIAware>(tag = "CORE_INJECTOR") with instance(this@CoreInjectorImpl)

        import(androidCoreModule)
        import(addonComponentsModule)
        import(bookmarkModule)
        import(connectionMonitorModule)
        import(coreModule)
        import(downloadModule)
        import(drmMainModule)
        import(ovpModule)
        import(playerModule)
        import(playerEngineModule)
        import(utilsModule)
        import(prefetchCoreModule)
        import(capabilitiesModule)
        import(RemoteConfigurationModule.module())
        import(FlavorDependentModule.module(applicationContext))
        import(CdnCapInstructionsModule.module())
    }

    // Maps the SDK log level onto the add-on log level.
    internal fun com.sky.core.player.sdk.data.LogLevel.toAddonLogLevel() = when (this) {
        // An expression-bodied when must be exhaustive, so a new SDK log level will not compile
        // until a branch is added here.
        com.sky.core.player.sdk.data.LogLevel.NONE -> com.sky.core.player.addon.common.internal.util.LogLevel.None
        com.sky.core.player.sdk.data.LogLevel.VERBOSE -> com.sky.core.player.addon.common.internal.util.LogLevel.Verbose
        com.sky.core.player.sdk.data.LogLevel.DEBUG -> com.sky.core.player.addon.common.internal.util.LogLevel.Debug
        com.sky.core.player.sdk.data.LogLevel.INFO -> com.sky.core.player.addon.common.internal.util.LogLevel.Info
        com.sky.core.player.sdk.data.LogLevel.WARN -> com.sky.core.player.addon.common.internal.util.LogLevel.Warning
        com.sky.core.player.sdk.data.LogLevel.ERROR -> com.sky.core.player.addon.common.internal.util.LogLevel.Error
    }
}
