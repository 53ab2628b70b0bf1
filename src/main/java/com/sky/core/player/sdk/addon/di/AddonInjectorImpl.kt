/*
 * Assembles the Kodein dependency container that addons resolve their collaborators from. The
 * constructor arguments are captured by a set of named modules, each grouping the bindings for one
 * area such as ads, analytics, content protection or networking. The di property then imports all
 * of them into one container when the object is built. Most modules delegate to module-building
 * functions, while the MediaTailor and Adobe modules declare their bindings inline. Because
 * property initializers run top to bottom, every module already exists when di imports it.
 */
package com.sky.core.player.sdk.addon.di

import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.factory.AppConfiguration
import com.sky.core.player.addon.common.internal.data.PlayerMetadata
import com.sky.core.player.addon.common.internal.di.AddonInjector
import com.sky.core.player.addon.common.internal.util.TimeZoneUtils
import com.sky.core.player.addon.common.internal.util.TimeZoneUtilsImpl
import com.sky.core.player.sdk.addon.AdvertisingConfiguration
import com.sky.core.player.sdk.addon.adobe.AdobeMediaHeartbeatFactory
import com.sky.core.player.sdk.addon.adobe.AdobeMediaHeartbeatFactoryImpl
import com.sky.core.player.sdk.addon.logging.AddonLoggingConfiguration
import com.sky.core.player.sdk.addon.mediaTailor.MediaTailorAdvertServiceFactory
import com.sky.core.player.sdk.addon.mediaTailor.MediaTailorAdvertServiceFactoryArgs
import com.sky.core.player.sdk.addon.mediaTailor.MediaTailorAdvertServiceFactoryImpl
import com.sky.core.player.sdk.addon.mediaTailor.analytics.MediaTailorAnalyticsSessionFactory
import com.sky.core.player.sdk.addon.mediaTailor.analytics.MediaTailorAnalyticsSessionFactoryImpl
import com.sky.core.player.sdk.addon.mediaTailor.analytics.MediaTailorAnalyticsSessionListener
import com.sky.core.player.sdk.addon.mediaTailor.analytics.MediaTailorAnalyticsSessionListenerArgs
import com.sky.core.player.sdk.addon.mediaTailor.analytics.MediaTailorAnalyticsSessionListenerImpl
import com.sky.core.player.sdk.addon.mediaTailor.analytics.MediaTailorMainAssetAdRepository
import com.sky.core.player.sdk.addon.mediaTailor.analytics.MediaTailorMainAssetAdRepositoryImpl
import com.sky.core.player.sdk.addon.mediaTailor.network.MediaTailorNetworkService
import com.sky.core.player.sdk.addon.mediaTailor.network.MediaTailorNetworkServiceImpl
import com.sky.core.player.sdk.addon.networkLayer.NetworkApi
import java.lang.ref.WeakReference
import org.kodein.di.DI
import org.kodein.di.DIContext
import org.kodein.di.DITrigger
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * Implements AddonInjector by exposing the container in di; optional arguments default to null and
 * are passed on as they are, and bufferLimit is 10 when not given.
 */
internal class AddonInjectorImpl(
    deviceContext: DeviceContext,
    appConfiguration: AppConfiguration,
    adConfiguration: AdvertisingConfiguration?,
    obfuscatedProfileIds: Map<*, *>,
    obfuscatedPersonaIds: Map<*, *>,
    drmDeviceId: String? = null,
    addonManagerDelegate: WeakReference<*>?,
    networkApi: NetworkApi? = null,
    playerMetadata: PlayerMetadata? = null,
    bufferLimit: Int = 10, // default buffer size
    addonLoggingConfiguration: AddonLoggingConfiguration? = null,
    nativeAddons: List<*>? = null,
) : AddonInjector {

    /**
     * The module lambda runs only when di imports it and reads the constructor arguments captured
     * here, so the values passed at construction are the ones that end up bound; the injector
     * itself is also handed in.
     */
    private val coreAddonModule: DI.Module = DI.Module("CoreAddonModule") {
        coreAddonModule(
            playerMetadata,
            addonManagerDelegate,
            deviceContext,
            drmDeviceId,
            bufferLimit,
            appConfiguration,
            nativeAddons,
            this@AddonInjectorImpl,
            addonLoggingConfiguration,
            obfuscatedProfileIds,
            obfuscatedPersonaIds
        )
    }

    private val coroutinesModule = DI.Module("CoroutinesModule") {
        coroutinesModule()
    }

    private val contentProtectionModule = DI.Module("ContentProtectionModule") {
        contentProtectionModule()
    }

    private val eventBoundaryModule = DI.Module("EventBoundaryModule") {
        eventBoundaryModule()
    }

    /**
     * Besides the core module, this is the only module given addonManagerDelegate; a null ad
     * configuration is forwarded unchanged.
     */
    private val videoAdsConfigModule = DI.Module("VideoAdsConfigModule") {
        videoAdsConfigModule(
            appConfiguration,
            adConfiguration,
            addonManagerDelegate
        )
    }

    private val yospaceModule = DI.Module("YospaceModule") {
        yospaceModule()
    }

    private val mediaTailorModule = DI.Module("MediaTailorModule") {
        // A provider binding builds a new MediaTailorNetworkService on every retrieval, so callers
        // never share an instance through it.
        bind<MediaTailorNetworkService>() with provider {
            mediaTailorNetworkServiceProvider()
        }

        bind<MediaTailorMainAssetAdRepository>() with provider {
            mediaTailorMainAssetAdRepositoryProvider()
        }

        // A factory binding takes its argument at retrieval time and builds a new instance per
        // call; this one also passes the injector along with the args.
        bind<MediaTailorAdvertServiceFactory>() with factory { args: MediaTailorAdvertServiceFactoryArgs ->
            mediaTailorAdvertServiceFactory(this@AddonInjectorImpl, args)
        }

        // The String supplied at retrieval is forwarded as the tag for the analytics session
        // factory.
        bind<MediaTailorAnalyticsSessionFactory>() with factory { tag: String ->
            mediaTailorAnalyticsSessionFactory(tag)
        }

        bind<MediaTailorAnalyticsSessionListener>() with factory { args: MediaTailorAnalyticsSessionListenerArgs ->
            mediaTailorAnalyticsSessionListener(this@AddonInjectorImpl, args)
        }
    }

    private val freewheelModule = DI.Module("FreewheelModule") {
        freewheelModule()
    }

    private val comscoreModule = DI.Module("ComscoreModule") {
        comscoreModule()
    }

    private val networkApiModule = DI.Module("NetworkApiModule") {
        networkApiModule()
    }

    private val adobeMediaModule = DI.Module("AdobeMediaModule") {
        // A new heartbeat factory is built on each retrieval.
        bind<AdobeMediaHeartbeatFactory>() with provider {
            AdobeMediaHeartbeatFactoryImpl()
        }
        // A singleton binding builds TimeZoneUtilsImpl once, on first retrieval, and returns that
        // same instance for the life of this container.
        bind<TimeZoneUtils>() with singleton {
            TimeZoneUtilsImpl()
        }
    }

    /**
     * Nielsen needs both the app configuration and the device context, while open measurement
     * below needs only the device context.
     */
    private val nielsenModule = DI.Module("NielsenModule") {
        nielsenModule(appConfiguration, deviceContext)
    }

    private val openMeasurementModule = DI.Module("OpenMeasurementModule") {
        openMeasurementModule(deviceContext)
    }

    private val urlEncoder = DI.Module("URLEncodeModule") {
        urlEncoder()
    }

    /**
     * Kodein rejects a second binding for the same type unless overriding is allowed, so each type
     * must be bound in only one of these modules. The platform module is created fresh here and is
     * the only one that receives networkApi.
     */
    override val di = DI {
        import(coreAddonModule)
        import(coroutinesModule)
        import(contentProtectionModule)
        import((eventBoundaryModule))
        import(videoAdsConfigModule)
        import(yospaceModule)
        import(mediaTailorModule)
        import(freewheelModule)
        import(comscoreModule)
        import(networkApiModule)
        import(adobeMediaModule)
        import(nielsenModule)
        import(openMeasurementModule)
        import(urlEncoder)
        import(PlatformAddonModule().module(deviceContext, appConfiguration, networkApi))
    }
}
