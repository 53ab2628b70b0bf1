/*
 * Builds the player SDK's Kodein dependency graph: named modules hold this object's application
 * context, configuration, OkHttp client and video platform provider, and the root `di` imports all
 * of them. Bindings are resolved lazily, so `configuration`, `videoPlatformIntegrationProvider`
 * and `defaultOkHttpClient` only have to be assigned before the first lookup that reads them.
 * Reading them earlier throws, from `Delegates.notNull` or `lateinit`. Each add-on manager gets
 * its own child graph that extends the root and adds per-session bindings: event replay, the
 * add-on factory, error dispatch, and the MediaTailor and Adobe bindings. Singletons in that child
 * graph live only as long as that graph.
 */
package com.sky.core.player.sdk.di

import android.content.Context
import android.os.Handler
import android.net.Uri
import androidx.core.hardware.display.DisplayManagerCompat
import com.sky.core.player.addon.common.AddonReplayableEvent
import com.sky.core.player.addon.common.KotlinDateProvider
import com.sky.core.player.addon.common.KotlinDateProviderImpl
import com.sky.core.player.addon.common.data.ObfuscatedPersonaId
import com.sky.core.player.addon.common.data.ObfuscatedProfileId
import com.sky.core.player.addon.common.internal.util.TimeZoneUtils
import com.sky.core.player.addon.common.internal.util.TimeZoneUtilsImpl
import com.sky.core.player.sdk.addon.adobe.AdobeMediaHeartbeatFactory
import com.sky.core.player.sdk.addon.adobe.AdobeMediaHeartbeatFactoryImpl
import com.sky.core.player.addon.common.factory.AppConfiguration
import com.sky.core.player.addon.common.internal.di.AddonInjector
import com.sky.core.player.addon.common.util.ReplayBuffer
import com.sky.core.player.sdk.BuildConfig
import com.sky.core.player.sdk.addon.AddonErrorDispatcher
import com.sky.core.player.sdk.addon.AdInsertionErrorDispatcher
import com.sky.core.player.sdk.addon.AddonFactory
import com.sky.core.player.sdk.addon.AddonFactoryConfiguration
import com.sky.core.player.sdk.addon.AddonFactoryImpl
import com.sky.core.player.sdk.addon.freewheel.service.FreewheelTrackingInteractor
import com.sky.core.player.sdk.addon.freewheel.service.FreewheelTrackingInteractorImpl
import com.sky.core.player.sdk.addon.networkLayer.NativeNetworkApi
import com.sky.core.player.addon.common.AddonManagerDelegate
import com.sky.core.player.addon.common.internal.util.NativeLogger
import com.sky.core.player.addon.common.internal.util.NativeLoggerImpl
import com.sky.core.player.addon.common.util.ResourceReader
import com.sky.core.player.sdk.addon.openMeasurement.OpenMeasurementWrapper
import com.sky.core.player.sdk.addon.openMeasurement.OpenMeasurementWrapperImpl
import com.sky.core.player.addon.common.internal.util.URLEncoder
import com.sky.core.player.addon.common.internal.util.URLUTF8Encoder
import com.sky.core.player.sdk.addon.mediaTailor.MediaTailorAdvertServiceFactory
import com.sky.core.player.sdk.addon.mediaTailor.MediaTailorAdvertServiceFactoryArgs
import com.sky.core.player.sdk.addon.mediaTailor.MediaTailorAdvertServiceFactoryImpl
import com.sky.core.player.sdk.addon.mediaTailor.analytics.LivePrerollAnalyticsSessionFactory
import com.sky.core.player.sdk.addon.mediaTailor.analytics.LivePrerollAnalyticsSessionFactoryImpl
import com.sky.core.player.sdk.addon.mediaTailor.analytics.MediaTailorAnalyticsSessionFactoryImpl
import com.sky.core.player.sdk.addon.mediaTailor.analytics.MediaTailorAnalyticsSessionListenerImpl
import com.sky.core.player.sdk.addon.mediaTailor.analytics.MediaTailorMainAssetAdRepositoryImpl
import com.sky.core.player.sdk.addon.mediaTailor.network.MediaTailorNetworkService
import com.sky.core.player.sdk.addon.mediaTailor.network.MediaTailorNetworkServiceImpl
import com.sky.core.player.sdk.addon.videoAdsConfiguration.VideoAdsConfigurationHandler
import com.sky.core.player.sdk.addon.videoAdsConfiguration.VideoAdsConfigurationHandlerArgs
import com.sky.core.player.sdk.addon.videoAdsConfiguration.VideoAdsConfigurationHandlerInterface
import com.sky.core.player.sdk.addon.networkLayer.NetworkApi
import com.sky.core.player.sdk.addon.AddonManagerImpl
import com.sky.core.player.sdk.bookmark.BookmarkService
import com.sky.core.player.sdk.bookmark.BookmarkServiceImpl
import com.sky.core.player.sdk.core.CoreSDK
import com.sky.core.player.sdk.util.UrlUtil
import com.sky.core.player.sdk.common.DeviceCapabilityOverrideChecker
import com.sky.core.player.sdk.common.NonCachingDeviceCapabilityOverrideChecker
import com.sky.core.player.sdk.ovpService.OVPIntegrationProvider
import com.sky.core.player.sdk.sessionController.SessionCapabilities
import com.sky.core.player.sdk.sessionController.SessionCapabilitiesArgs
import com.sky.core.player.sdk.util.BuildPropProvider
import com.sky.core.player.sdk.util.BuildPropProviderImpl
import com.sky.core.player.sdk.util.Capabilities
import com.sky.core.player.sdk.util.HardwareUtil
import com.sky.core.player.sdk.util.ManifestManipulatorUtil
import com.sky.core.player.sdk.util.ManifestManipulatorUtilImpl
import com.sky.core.player.sdk.util.MediaDrmCapabilities
import com.sky.core.player.sdk.util.NetworkMonitor
import com.sky.core.player.sdk.util.NetworkMonitorImpl
import com.sky.core.player.sdk.util.SdkChecker
import com.sky.core.player.sdk.util.SdkCheckerImpl
import com.sky.core.player.sdk.util.SystemPropertiesProvider
import com.sky.core.player.sdk.util.SystemPropertiesProviderImpl
import com.sky.core.player.sdk.util.checkMainThreadOrRaiseException
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ticker
import okhttp3.Cache
import org.kodein.di.direct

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

import java.lang.ref.WeakReference
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.instanceOrNull
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * Implements `DIAware`, so `by instance()` delegates in this class, such as `prefetchContainer`,
 * resolve against `di` when first read rather than at construction.
 */
class CoreInjectorImpl(private val applicationContext: Context) : DIAware, CoreInjector {

    /**
     * Read by the plain and builder `OkHttpClient` providers, by the caching client, and by
     * `deviceContext` as a fallback. The caching client is a singleton, so it keeps whatever
     * client was set when it was first resolved; the plain provider returns the current value on
     * every lookup.
     */
    lateinit var defaultOkHttpClient: OkHttpClient

    private val prefetchContainer: PrefetchContainer by instance()

    /**
     * Read only when `OVPService` is first resolved. That binding casts the value to
     * `OVPIntegrationProvider`, so a provider of another type fails there with a
     * ClassCastException.
     */
    override var videoPlatformIntegrationProvider: VideoPlatformIntegrationProvider by Delegates.notNull()
    /**
     * The `Configuration` binding, `userAgentString` and the `AddonManager` factory all read this
     * property at the moment they are resolved, so a later reassignment reaches later lookups.
     */
    override var configuration: Configuration by Delegates.notNull()

    private val coreModule = DI.Module(name = "CoreModule") {

        // A singleton, so the flag is read once for the lifetime of this graph.
        bind<Boolean>(tag = "BUILD_CONFIG_DEBUG") with singleton {
            buildConfigDebug()
        }

        bind<Clock>() with singleton {
            RealClock
        }

        // A provider rather than a singleton, so every lookup returns whatever `configuration`
        // holds at that moment.
        bind<Configuration>() with provider {
            configuration
        }

        bind<Context>(tag = "APPLICATION_CONTEXT") with singleton {
            applicationContext
        }

        // Each lookup builds a fresh scope with its own `SupervisorJob`. Cancelling one consumer's
        // scope leaves the others alone, and a failed child does not cancel its siblings.
        bind<CoroutineScope>(tag = "ASYNC_COROUTINE_SCOPE") with provider {
            asyncCoroutineScope()
        }

        // Same per-lookup scope as above, but on `Dispatchers.Main`, which needs the Android main
        // looper.
        bind<CoroutineScope>(tag = "MAIN_THREAD_COROUTINE_SCOPE") with provider {
            mainThreadCoroutineScope()
        }

        bind<File>(tag = "CACHE_DIR") with provider {
            cacheDir()
        }

        bind<TickerMode>() with provider {
            tickerMode()
        }

        // Each call opens a new ticker channel. Its caller owns it and must cancel it to stop the
        // coroutine that produces its ticks.
        bind<ReceiveChannel<Unit>>() with factory { args: TickerArgs ->
            tickerChannel(args)
        }

        // Built on first lookup and then shared by every consumer of this graph.
        bind<SdkDatabases>() with singleton {
            SdkDatabasesImpl(applicationContext)
        }

        bind<String>(tag = "BUILD_CONFIG_PREFERRED_MEDIA_TYPE") with singleton {
            buildConfigPreferredMediaType()
        }

        bind<ThreadScope>() with provider {
            threadScope()
        }

        bind<OkHttpClient>() with provider {
            defaultOkHttpClient
        }

        // `newBuilder` shares the default client's connection pool and dispatcher, yet changes
        // made through the builder leave the default client untouched.
        bind<OkHttpClient.Builder>() with provider {
            defaultOkHttpClient.newBuilder()
        }

        // Built from the client set at first resolution; see `cachingOkHttpClient` for the on-disk
        // cache it adds.
        bind<OkHttpClient>(tag = "CACHING_OKHTTP_CLIENT") with singleton {
            cachingOkHttpClient(defaultOkHttpClient)
        }

        // Rebuilt on every lookup, so it follows the current configuration's provider name.
        bind<String>(tag = "USER_AGENT_STRING") with provider {
            userAgentString()
        }

        bind<UUIDService>() with singleton {
            UUIDServiceImpl()
        }

        bind<PlayheadTriggerController>() with singleton {
            PlayheadTriggerControllerImpl()
        }

        bind<NetworkStats>() with singleton {
            NetworkStats()
        }

        // The interceptor is handed a lambda that returns the singleton `NetworkStats` bound just
        // above, so both record into the same object.
        bind<NetworkStatsInterceptor>() with singleton {
            val networkStats: NetworkStats = instance()
            NetworkStatsInterceptor { networkStats }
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

        // A new `DeviceContext` for each argument set; the add-on graph wraps one of these in its
        // own no-argument singleton.
        bind<DeviceContext>() with factory { args: DeviceContextArgs ->
            deviceContext(args)
        }

        // Each call builds a separate add-on manager with its own child graph, so the replay
        // buffer and dispatcher singletons in that graph are never shared across managers.
        bind<AddonManager>() with factory { args: AddonManagerArgs ->
            addonManager(args, configuration)
        }
    }

    private val ovpModule = DI.Module(name = "OVPModule") {
        bind<OVPService>() with singleton {
            // Receives the root `di`, so the service can resolve any binding imported below.
            OVPServiceImpl(videoPlatformIntegrationProvider as OVPIntegrationProvider, di)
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
            // The qualified `di` names the root graph rather than the module builder's receiver.
            DownloadManagerImpl(this@CoreInjectorImpl.di)
        }
    }

    private val connectionMonitorModule = DI.Module(name = "ConnectionMonitorModule") {
        connectionMonitorBindings()
    }

    /**
     * Like the other module properties, this is created when the injector is constructed. Kotlin
     * initialises properties in declaration order, so these must stay above `di`, which imports
     * them.
     */
    private val playerModule = PlayerModule.module()

    private val playerEngineModule = PlayerEngineModule.module()

    private val prefetchCoreModule = PrefetchCoreModule.module(applicationContext)

    /**
     * Kodein rejects two bindings with the same type, tag and argument unless overriding is
     * allowed, so the imported modules cannot redefine one another's bindings.
     */
    override val di: DI = DI {
        // Lets any module obtain this injector itself as `DIAware` under the "CORE_INJECTOR" tag.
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
        com.sky.core.player.sdk.data.LogLevel.VERBOSE -> com.sky.core.player.addon.common.internal.util.LogLevel.Verbose
        com.sky.core.player.sdk.data.LogLevel.DEBUG -> com.sky.core.player.addon.common.internal.util.LogLevel.Debug
        com.sky.core.player.sdk.data.LogLevel.INFO -> com.sky.core.player.addon.common.internal.util.LogLevel.Info
        com.sky.core.player.sdk.data.LogLevel.WARN -> com.sky.core.player.addon.common.internal.util.LogLevel.Warning
        com.sky.core.player.sdk.data.LogLevel.ERROR -> com.sky.core.player.addon.common.internal.util.LogLevel.Error
    }

    private fun buildConfigDebug(): Boolean = BuildConfig.DEBUG

    private fun buildConfigPreferredMediaType(): String = BuildConfig.PREFERRED_MEDIA_TYPE

    /**
     * IO-backed scope; `asyncCoroutineScope` is called afresh for every provider lookup.
     */
    private fun asyncCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun mainThreadCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private fun cacheDir(): File = applicationContext.cacheDir

    /**
     * With `FIXED_PERIOD`, the ticker shortens its next delay after a slow consumer so that ticks
     * stay on a fixed schedule.
     */
    private fun tickerMode(): TickerMode = TickerMode.FIXED_PERIOD

    // Ticks every interval, the first one interval after it is opened.
    @OptIn(ObsoleteCoroutinesApi::class)
    private fun tickerChannel(args: TickerArgs): ReceiveChannel<Unit> =
        ticker(args.interval, args.interval, args.context, args.mode)

    /**
     * Pairs the main dispatcher with the IO dispatcher for the players' thread switching.
     */
    private fun threadScope(): ThreadScope = ThreadScope(Dispatchers.Main, Dispatchers.IO)

    // Keeps what the SDK's servers allow to be cached (remote configuration, cap instructions).
    private fun cachingOkHttpClient(client: OkHttpClient): OkHttpClient =
        client.newBuilder().cache(Cache(File(cacheDir(), "core-sdk-http"), HTTP_CACHE_BYTES)).build()

    /**
     * Puts the provider name before the system `http.agent` value, with a null value read as
     * empty. For example, provider "X" with no `http.agent` gives "X " before trimming and "X"
     * after.
     */
    private fun userAgentString(): String =
        "${configuration.clientInformation.provider} ${System.getProperty("http.agent").orEmpty()}".trim()

    /**
     * Uses flags 0 because only the version fields of `PackageInfo` are read. A null `versionName`
     * becomes an empty string, and the session's own OkHttp client is preferred over the default
     * one.
     */
    private fun deviceContext(args: DeviceContextArgs): DeviceContext {
        val packageInfo = args.context.packageManager.getPackageInfo(args.context.packageName, 0)
        return DeviceContextImpl(
            args.context,
            userAgentString(),
            CoreSDK.version(),
            CoreSDK.version(),
            args.context.applicationInfo.loadLabel(args.context.packageManager).toString(),
            packageInfo.versionName.orEmpty(),
            args.context.packageName,
            packageInfo.longVersionCode.toString(),
            Locale.getDefault().language,
            args.config.okHttpClient ?: defaultOkHttpClient,
        )
    }

    // A session's add-on manager, with the add-ons that the add-on factory makes for the
    // configuration; its injector adds the manager's event replay, factory and error dispatch.
    private fun addonManager(args: AddonManagerArgs, configuration: Configuration): AddonManager {
        // The child graph copies the root bindings through `extend`. Its additions do not clash
        // with them: for example, its no-argument `DeviceContext` differs in key from the root's
        // factory taking `DeviceContextArgs`.
        val addonInjector = object : AddonInjector {
            override val di: DI = DI {
                extend(this@CoreInjectorImpl.di)
                // Its capacity is `ADDON_EVENT_REPLAY`, with one buffer per add-on manager graph.
                bind<ReplayBuffer<AddonReplayableEvent>>() with singleton { ReplayBuffer(ADDON_EVENT_REPLAY) }
                // Here `di` is the child graph being built. It is copied to a local because,
                // inside the object expression, `di` would refer to the object's own property and
                // so to itself.
                bind<AddonFactory>() with factory { factoryConfiguration: AddonFactoryConfiguration ->
                    val addonDi = di
                    // Gives each add-on factory an injector over this same child graph, so the
                    // add-ons see the session bindings added here.
                    AddonFactoryImpl(factoryConfiguration, object : AddonInjector { override val di = addonDi })
                }
                // One dispatcher per add-on manager graph, shared by every add-on that resolves
                // it.
                bind<AddonErrorDispatcher>() with singleton { AddonErrorDispatcher() }
                // What the advert add-ons reach their ad servers with.
                bind<DeviceContext>() with singleton { instance(arg = DeviceContextArgs(applicationContext, configuration)) }
                // Receives the child graph, so it can reach the session bindings as well as the
                // root ones.
                bind<NetworkApi>() with singleton { NativeNetworkApi(di) }
                bind<FreewheelTrackingInteractor>() with singleton { FreewheelTrackingInteractorImpl(instance(), instance()) }
                // Open Measurement's add-on tells the OM SDK through it, with the OM script from the raw resources.
                bind<OpenMeasurementWrapper>() with singleton {
                    // The bindings in `mediaTailorBindings` are registered after this one. That
                    // ordering is harmless because this singleton is only built when first looked
                    // up, after the whole builder has run.
                    OpenMeasurementWrapperImpl(instance(), ResourceReader(applicationContext), instance(arg = "OpenMeasurementWrapper"))
                }
                mediaTailorBindings(args)
                adobeMediaBindings(args)
            }
        }
        // `advertConfiguration` is resolved immediately from the root graph on every call. A
        // display add-on configuration in `args` takes precedence over the one in `configuration`,
        // and `eventBoundaryConfiguration` is always null.
        return AddonManagerImpl(
            addonInjector,
            AddonFactoryConfiguration(
                advertConfiguration = di.direct.instance(),
                appConfiguration = AppConfiguration(
                    BuildConfig.DEBUG,
                    configuration.clientName,
                    configuration.clientInformation.territory,
                    configuration.clientInformation.proposition.toCommon(),
                ),
                displayAddonsConfiguration = args.displayAddonsConfiguration ?: configuration.displayAddonsConfiguration,
                eventBoundaryConfiguration = null,
                adobeMediaConfiguration = configuration.adobeConfiguration,
                convivaConfiguration = configuration.convivaConfiguration,
                comScoreConfiguration = configuration.comscoreConfiguration,
                nielsenConfiguration = configuration.nielsenConfiguration,
                openMeasurementConfiguration = configuration.openMeasurementConfiguration,
            ),
        )
    }

    // What MediaTailor's add-on reaches its servers and the session with: the VAC handler, the
    // advert service factory (each service with its analytics over the main asset's ads) and the
    // session's add-on manager delegate.
    private fun DI.Builder.mediaTailorBindings(args: AddonManagerArgs) {
        // The delegate is held weakly, so the graph does not keep the session's delegate alive.
        // The binding exists only when a delegate was given, which is why the listener below looks
        // it up with `instanceOrNull`.
        args.addonManagerDelegate?.let { delegate -> bind<WeakReference<AddonManagerDelegate>>() with singleton { WeakReference(delegate) } }
        // A new logger for each lookup, named by the String passed as the factory argument.
        bind<NativeLogger>() with factory { tag: String -> NativeLoggerImpl(tag) }
        // A session's ad insertion errors reach the add-on error dispatcher; the released session
        // leaves nothing held here.
        bind<AdInsertionErrorDispatcher>() with factory { _: String -> object : AdInsertionErrorDispatcher { override fun onSessionRelease() {} } }
        bind<URLEncoder>() with singleton { URLUTF8Encoder() }
        // A new handler for each argument set, so no VAC state is shared between lookups.
        bind<VideoAdsConfigurationHandlerInterface>() with factory { vacArgs: VideoAdsConfigurationHandlerArgs -> VideoAdsConfigurationHandler(vacArgs) }
        // One network service per add-on manager graph.
        bind<MediaTailorNetworkService>() with singleton { MediaTailorNetworkServiceImpl(instance(), instance()) }
        bind<LivePrerollAnalyticsSessionFactory>() with singleton {
            // Because the "ASYNC_COROUTINE_SCOPE" binding is a provider, this factory receives a
            // scope of its own, not one shared with other consumers.
            LivePrerollAnalyticsSessionFactoryImpl(instance(), instance("ASYNC_COROUTINE_SCOPE"), instance(arg = "LivePrerollAnalyticsSession"))
        }
        // Each call builds a new analytics session factory and main-asset ad repository, both
        // using the same `proxyEndpoint` as the service. Reading `platformName` resolves the child
        // graph's `DeviceContext` singleton, building it through the root factory on first use.
        // The two scope lookups in this block yield two distinct scopes.
        bind<MediaTailorAdvertServiceFactory>() with factory { mtArgs: MediaTailorAdvertServiceFactoryArgs ->
            MediaTailorAdvertServiceFactoryImpl(
                mtArgs.proxyEndpoint,
                instance(),
                MediaTailorAnalyticsSessionFactoryImpl(
                    mtArgs.proxyEndpoint,
                    instance(),
                    MediaTailorMainAssetAdRepositoryImpl(instance<DeviceContext>().platformName),
                    instance("ASYNC_COROUTINE_SCOPE"),
                ),
                MediaTailorAnalyticsSessionListenerImpl(instanceOrNull(), WeakReference(mtArgs.callbackDelegate)),
                instance("ASYNC_COROUTINE_SCOPE"),
                instance(),
                instance(arg = "MediaTailorAdvertService"),
            )
        }
    }

    // What Adobe's media add-on reports a session with: a tracker's wrapper, the clock and time
    // zone of its date metadata, and the session's obfuscated ids (empty when it has none).
    private fun DI.Builder.adobeMediaBindings(args: AddonManagerArgs) {
        // A provider, so each lookup gets a new heartbeat factory.
        bind<AdobeMediaHeartbeatFactory>() with provider { AdobeMediaHeartbeatFactoryImpl() }
        bind<KotlinDateProvider>() with singleton { KotlinDateProviderImpl() }
        bind<TimeZoneUtils>() with singleton { TimeZoneUtilsImpl() }
        // An id with no entry in the session's map yields an empty string.
        bind<String>(tag = "OBFUSCATED_PROFILE_ID") with factory { id: ObfuscatedProfileId -> args.obfuscatedProfileIds[id].orEmpty() }
        bind<String>(tag = "OBFUSCATED_PERSONA_ID") with factory { id: ObfuscatedPersonaId ->
            args.obfuscatedPersonaIds[ObfuscatedProfileId.valueOf(id.name)].orEmpty()
        }
    }

    private fun DI.Builder.capabilitiesBindings() {
        // A new capabilities object for each session argument set, combined with the graph's
        // "PLAYER_CAPABILITIES" instance.
        bind<Capabilities>(tag = "SESSION_CAPABILITIES") with factory { args: SessionCapabilitiesArgs ->
            SessionCapabilities(args.sessionOptions, args.sessionItem, instance("PLAYER_CAPABILITIES"))
        }
        bind<BuildPropProvider>() with singleton { BuildPropProviderImpl() }
        bind<SystemPropertiesProvider>() with singleton { SystemPropertiesProviderImpl() }
        bind<SdkChecker>(tag = "sdk-checker") with singleton { SdkCheckerImpl() }
        bind<DeviceCapabilityOverrideChecker>() with singleton { NonCachingDeviceCapabilityOverrideChecker(instance()) }
        // Uses the application context, so the display manager does not hold an Activity.
        bind<DisplayManagerCompat>() with singleton { DisplayManagerCompat.getInstance(applicationContext) }
        // Rebuilt on every lookup. The UUID tagged "mediadrm-uuid" is passed as the argument to
        // whichever binding takes a UUID argument, together with the "sdk-checker" instance.
        bind<MediaDrmCapabilities>() with provider {
            MediaDrmCapabilities(instance(arg = instance<UUID>(tag = "mediadrm-uuid")), instance(tag = "sdk-checker"))
        }
    }

    private fun DI.Builder.androidCoreBindings() {
        // Binds the check as a function, so callers run it at the point they need it rather than
        // when it is resolved.
        bind<() -> Unit>(tag = "MAIN_THREAD_CHECK") with singleton { { checkMainThreadOrRaiseException() } }
    }

    private fun DI.Builder.utilsBindings() {
        bind<UrlUtil>() with singleton { UrlUtil() }
        // A new manipulator wrapping each `Uri.Builder` it is given.
        bind<ManifestManipulatorUtil>() with factory { builder: Uri.Builder -> ManifestManipulatorUtilImpl(builder) }
    }

    private fun DI.Builder.bookmarkBindings() {
        bind<BookmarkService>() with singleton { BookmarkServiceImpl(instance(), instance()) }
    }

    private fun DI.Builder.drmMainBindings() {
        // Computed once per graph. The lookup is passed as a lambda, so `HardwareUtil` only
        // obtains the UUID-keyed instance when it invokes that lambda.
        bind<String>(tag = "DRM_DEVICE_ID") with singleton {
            HardwareUtil.getDrmDeviceId { instance(arg = instance<UUID>(tag = "mediadrm-uuid")) }
        }
    }

    private fun DI.Builder.connectionMonitorBindings() {
        // Built once on first lookup, with the application context so that no Activity is
        // retained.
        bind<NetworkMonitor>() with singleton { NetworkMonitorImpl(applicationContext) }
    }

    private companion object {
        /**
         * 10 × 1024 × 1024 = 10,485,760 bytes is the on-disk size limit for the caching client;
         * OkHttp evicts older responses beyond it.
         */
        const val HTTP_CACHE_BYTES = 10L * 1024 * 1024
        /**
         * The capacity given to the replay buffer in each add-on manager graph.
         */
        const val ADDON_EVENT_REPLAY = 100
    }
}
