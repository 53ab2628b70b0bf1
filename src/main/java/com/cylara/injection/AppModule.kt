/*
 * Holds the app-wide services as one singleton. AppModuleInitializer runs init at start-up: it
 * records the application, counts started activities, and sets up the feature flags, the player's
 * core and the stream client. Lazy members are built on first read, while the plain vals are built
 * when AppModule is first touched. castManager reads the application, so reading it before init
 * throws. The player's video platform gets playoutBaseUrl as a lambda, so each call of it reads
 * the setting as it is then.
 */
package com.cylara.injection

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.os.Bundle
import androidx.preference.PreferenceManager
import androidx.startup.Initializer
import com.cylara.R
import com.calrara.streamsentrycore.config.AdobeAnalyticsConfig
import com.calrara.streamsentrycore.config.AnalyticsConfig
import com.calrara.streamsentrycore.config.NielsenAnalyticsConfig
import com.calrara.streamsentrycore.config.StreamSentryConfiguration
import com.cylara.analytics.AnalyticsEventTracker
import com.cylara.config.AppValues
import com.cylara.chromecast.CastManager
import com.cylara.featureflags.ConfigManager
import com.cylara.featureflags.LaunchDarkly
import com.cylara.features.Features
import com.cylara.instrumentation.CrashManager
import com.cylara.instrumentation.CrashlyticsCrashManager
import com.cylara.localnews.LocalNewsManager
import com.cylara.model.api.BaseApiManager
import com.cylara.model.api.EtagManager
import com.cylara.model.deserializers.WebDateDeserializer
import com.cylara.model.store.ModelStore
import com.cylara.utils.AdIdHelper
import com.cylara.utils.ConnectivityHelper
import com.cylara.utils.DeviceInfoUtils
import com.cylara.utils.UserIdUtils
import com.cylara.video.StreamSentryClient
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import com.sky.core.player.sdk.core.CoreSDK
import com.sky.core.player.sdk.data.ClientInformation
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.Proposition
import com.sky.core.player.sdk.di.CoreInjectorImpl
import com.sky.core.player.sdk.ovpService.DefaultOVPIntegrationProviderImpl
import com.sky.sps.client.SpsClient
import de.greenrobot.event.EventBus
import java.util.Date
import okhttp3.OkHttpClient

/**
 * The older screens' object graph: built from the application at start-up (AppModuleInitializer),
 * each service made on first use.
 */
object AppModule {
    /**
     * The private setter means only init sets it, and any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var application: Application
        private set

    val context: Context get() = application
    val resources: Resources get() = application.resources

    /** Activities of the app between start and stop. */
    var runningActivities = 0
        /**
         * Only the callbacks registered in init change it; for example, two activities started and
         * one stopped leaves 1, and 0 means none is started.
         */
        private set

    /**
     * True when the installed package is debuggable, as debug builds are; init passes it to the
     * flag manager.
     */
    val isDebugMode: Boolean get() = (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /**
     * Looked up on each read, and apiBaseUrl and playoutBaseUrl go through it each time, so a
     * changed setting takes effect on the next read with no restart.
     */
    val sharedPreferences: SharedPreferences get() = PreferenceManager.getDefaultSharedPreferences(application)

    /** Where the app's API clients send their requests (a setting; the build's default otherwise). */
    val apiBaseUrl: String
        get() = sharedPreferences.getString(context.getString(R.string.pref_key_api_base_url), null)
            ?: context.getString(R.string.config_api_base_url)

    /** Where the live video asks for its streams (a setting; the build's default otherwise). */
    val playoutBaseUrl: String
        get() = sharedPreferences.getString(context.getString(R.string.pref_key_playout_base_url), null)
            ?: context.getString(R.string.config_playout_base_url)

    val eventBus: EventBus get() = EventBus.getDefault()

    /**
     * Unknown properties and invalid subtypes are not errors, unknown enum values take the enum's
     * marked default, and Date fields go through WebDateDeserializer.
     */
    val objectMapper: ObjectMapper by lazy {
        ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE, false)
            .configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE, true)
            .registerModule(SimpleModule().addDeserializer(Date::class.java, WebDateDeserializer()))
    }

    /**
     * Kotlin's lazy is synchronized by default, so each service is built once even when several
     * threads read it first; eventTracker and castManager are also initialized in that same block.
     */
    val okHttpClient: OkHttpClient by lazy { OkHttpClient() }
    val crashManager: CrashManager by lazy { CrashlyticsCrashManager() }
    val eventTracker: AnalyticsEventTracker by lazy { AnalyticsEventTracker().apply { initialize() } }
    val modelStore: ModelStore by lazy { ModelStore() }
    val etagManager: EtagManager by lazy { EtagManager() }
    val apiManager: BaseApiManager by lazy { BaseApiManager() }
    val castManager: CastManager by lazy { CastManager().apply { initCastContext(application) } }
    /**
     * Built eagerly with the object, unlike the lazy members above.
     */
    val connectivityHelper = ConnectivityHelper()
    val adIdHelper = AdIdHelper()
    val userIdUtils = UserIdUtils()

    /** No local news affiliate is configured for this app. */
    val localNewsManager: LocalNewsManager? = null

    fun init(application: Application) {
        // A repeat call with the same application does nothing, so the callbacks are not
        // registered twice; a different application runs the whole setup again.
        if (::application.isInitialized && this.application === application) return
        this.application = application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) { runningActivities++ }
            override fun onActivityStopped(activity: Activity) { runningActivities-- }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // The flags are set up before the player and the stream client, with the debug state, the
        // app version, the remote feature list and the flag service key.
        ConfigManager.init(
            application,
            isDebugMode,
            DeviceInfoUtils.getVersionName(),
            Features.remoteFeaturesList,
            LaunchDarkly(application.getString(R.string.config_launch_darkly_key)),
        )
        // The live tile plays through StreamSentry's core player, whose video platform is the playout service.
        CoreSDK.get().setDependencies(
            CoreInjectorImpl(application).apply { defaultOkHttpClient = okHttpClient },
            Configuration(ClientInformation(application.getString(R.string.config_video_provider), Proposition.OneApp, application.getString(R.string.config_video_territory))),
            DefaultOVPIntegrationProviderImpl(SpsClient({ playoutBaseUrl }, okHttpClient)),
        )
        // The stream client's analytics take the video network from AppValues and leave the other
        // reporter's config at its defaults; the second argument is null.
        StreamSentryClient.initialize(StreamSentryConfiguration(cvsdk = StreamSentryConfiguration.Cvsdk(analytics = AnalyticsConfig().apply {
            adobe = AdobeAnalyticsConfig(videoNetwork = AppValues.analyticsNetwork)
            nielsen = NielsenAnalyticsConfig()
        })), null)
    }
}

/**
 * Builds AppModule when the application starts (androidx.startup, declared in the manifest).
 */
class AppModuleInitializer : Initializer<AppModule> {
    /**
     * Casting the application context to Application passes init the same object on each start, so
     * its repeat guard holds.
     */
    override fun create(context: Context): AppModule = AppModule.apply { init(context.applicationContext as Application) }

    /**
     * No other initializer has to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
