/*
 * Sets up process-wide services when the app starts. Hilt fills the fields from a component that
 * is built lazily, and then onCreate starts cast, analytics, the comments SDK, remote config,
 * lifecycle tracking, push, the VL SDKs and player endpoints, in that order. Injection must come
 * before any injected field is read, so it is the first step after super.onCreate. Long-running
 * work goes either to applicationScope or to the libraries initializer's own scope. The same
 * component instance serves both injection and generatedComponent.
 */
package com.eltevio.android

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.di.AnalyticsContext
import app.di.AppLifecycleObserver
import app.di.BillingLifecycleHolder
import app.SessionStore
import app.bedrock.BedrockRequestSender
import app.billing2.ProviderClientHolder
import app.cache.db.ConsentDispatcher
import auth2.AuthStateHolder
import auth3.ViafouraInitializer
import consent.ConsentManager
import kotlinx.coroutines.CoroutineStart
import app.cast.CastDependencies
import app.component.ComponentHost
import app.di.AppComponent
import app.player.PlayerEndpoints
import app.di.injectEltevioApplication
import application.ApplicationHolder
import castoptions.CastAppConfig
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.firebase.analytics.FirebaseAnalytics
import common.ActivityLifecycleTracker
import config.AppConfig
import content.ContentSetup
import dagger.hilt.android.HiltAndroidApp
import initializer.AppLibrariesInitializer
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.events.PushNotificationManager
import app.airship.AirshipListener
import com.urbanairship.UAirship
import com.google.firebase.messaging.RemoteMessage
import com.talrebex.vlanalytics.notification.VLFirebaseMessagingService
import com.talrebex.vlanalytics.notification.fcm.VLNotificationListener
import com.talrebex.vlanalytics.notification.fcm.VLNotificationManager
import com.talrebex.vlauthentication.VLAuthSDK
import logging.AppLogger
import app.firebase.FirebaseConfigHolder
import app.sle.state.SleControlStateHolder
import subscription.SubscriptionSetup
import timber.log.Timber

@HiltAndroidApp
open class EltevioApplication : Application(), ComponentHost, Configuration.Provider {

    // The app component, built on first use around this application's context.
    private val component by lazy { AppComponent(ApplicationHolder(this), null) }

    /**
     * Returns the same lazily built component that onCreate injects from, so every caller that
     * asks this host for its component shares one instance.
     */
    override fun generatedComponent(): Any = component

    @Inject
    lateinit var appInfoProvider: AppConfig

    @Inject
    lateinit var appLibrariesInitializer: AppLibrariesInitializer

    @Inject
    lateinit var appLifecycleManager: AnalyticsContext

    @Inject
    lateinit var contentSetup: ContentSetup

    @Inject
    lateinit var sleControlStateHolder: SleControlStateHolder

    @Inject
    lateinit var notificationManager: PushNotificationManager

    @Inject
    lateinit var castInitializer: CastDependencies

    @Inject
    internal lateinit var remoteConfigProvider: FirebaseConfigHolder

    @Inject
    lateinit var subscriptionSetup: SubscriptionSetup

    @Inject
    lateinit var sessionStore: SessionStore

    @Inject
    lateinit var billingLifecycleManager: BillingLifecycleHolder

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    // WorkManager builds the app's workers through the injected worker factory.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    /**
     * Scope for work that lives as long as the app, on the default dispatcher. Because of the
     * SupervisorJob, a failure in one launched task (content setup, the billing listener or the
     * comments SDK) does not cancel the others, and nothing here cancels the scope.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)


    override fun onCreate() {
        super.onCreate()
        // Fills every @Inject field, so it must run before any of them is used below.
        component.injectEltevioApplication(this)

        // Timber output goes nowhere until a tree is planted, and here one is planted only for
        // debug builds.
        if (appInfoProvider.isDebugBuild()) {
            Timber.plant(Timber.DebugTree())
        }

        // Any Throwable from reading remote config or creating the cast context is logged, and
        // startup then continues without cast.
        try {
            val receiverId = castInitializer.appConfigLoader.appConfigRepository.remoteConfig.getString("cast_receiver_app_id")
            // Fall back to the default receiver when remote config has no id
            CastAppConfig.receiverAppId = if (receiverId.isBlank()) CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID else receiverId

            // Calling get() here creates the cast context after receiverAppId has been set, so the
            // context is built with the chosen receiver id.
            castInitializer.castContextProvider.get()
            // Logs the raw remote value, which is blank when the default receiver was chosen.
            Timber.d("CastContext initialized with app id: $receiverId")
        } catch (e: Throwable) {
            Timber.w(e, "CastContext initialization skipped or failed")
        }

        val librariesInitializer = appLibrariesInitializer
        val analyticsConfig = librariesInitializer.analyticsConfig
        try {
            // The !! throws NullPointerException when the config has no application, and the catch
            // below logs that like any other Firebase failure.
            val instance = FirebaseAnalytics.getInstance(analyticsConfig.application!!)
            analyticsConfig.registrar.setManufacturerUserProperty(instance)
            Timber.d("FirebaseAnalytics initialized")
        } catch (e: Exception) {
            Timber.e(e, "FirebaseAnalytics initialization failed")
        }

        // The comments SDK (its context, site and services) starts with the app, here and now (it
        // doesn't suspend), and with it the observer that signs its session in with the app's
        // account token and out without one; a failure is logged and startup goes on without it.
        val commentsSignIn = ConsentDispatcher(AuthStateHolder(ProviderClientHolder(component.bedrockRequestSenderProvider.get() as BedrockRequestSender), applicationScope), applicationScope)
        applicationScope.launch(start = CoroutineStart.UNDISPATCHED, block = ViafouraInitializer(this, ConsentManager(commentsSignIn), null) as suspend CoroutineScope.() -> Unit)

        val remoteConfigRefresher = librariesInitializer.remoteConfigModule.firebaseConfigInitializer
        // The fetch runs once in the libraries initializer's scope. onRemoteConfigUpdated runs
        // after tryFetchAndActivate returns, whatever result it emits, while an exception from the
        // fetch ends the flow without calling it.
        flow { emit(remoteConfigRefresher.tryFetchAndActivate()) }
            .onEach { librariesInitializer.onRemoteConfigUpdated(this@EltevioApplication) }
            .launchIn(librariesInitializer.scope)

        val lifecycleManager = appLifecycleManager
        // inForeground acts as a guard: if it is already true, no observer is added, and after
        // registering it is set to true at once, before any lifecycle event has arrived.
        if (!lifecycleManager.inForeground) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(
                AppLifecycleObserver(lifecycleManager, 0)
            )
            lifecycleManager.inForeground = true
        }

        val pushManager = notificationManager
        val airshipManager = pushManager.airshipManager
        // All three listeners are assigned before takeOff, so events delivered right after start
        // already reach PushNotificationManager.
        airshipManager.pushReceivedListener = pushManager::onPushReceived
        airshipManager.notificationOpenedListener = pushManager::onNotificationOpened
        airshipManager.deepLinkListener = pushManager::onDeepLink
        // Airship tells the app's listener once it has taken off, as its autopilot would.
        UAirship.takeOff(this, AirshipListener(airshipManager))
        // The VL SDK's push messages that no other push SDK takes are posted as its notifications.
        VLNotificationManager.setListener(object : VLNotificationListener {
            // New tokens are ignored; only incoming messages are handled.
            override fun onNewToken(token: String) {}
            override fun onMessageReceived(message: RemoteMessage) = VLFirebaseMessagingService.sendNotification(message, this@EltevioApplication)
        })

        // The VL auth SDK starts from its site's bootstrap; it reports only to the log.
        VLAuthSDK.initAuthSDK(this, getString(R.string.vl_site_id), "en", "ANDROID", getString(R.string.vl_auth_server_url),
            onSDKInitSuccess = { AppLogger.info("VLAuthSDK:"); AppLogger.i("VLAuthSDK initialized successfully") },
            onSDKInitError = { AppLogger.info("VLAuthSDK:"); AppLogger.error(it, "VLAuthSDK initialization error") })
        // The VL player's services and the live TV channel come from the app's settings.
        PlayerEndpoints.vlEndpoint = getString(R.string.vl_player_server_url)
        PlayerEndpoints.beaconEndpoint = getString(R.string.vl_beacon_url)
        PlayerEndpoints.liveTv = getString(R.string.live_tv_channel_id)

        // Content setup and billing-state listening run as separate coroutines on the default
        // dispatcher, so neither one waits for the other and neither blocks onCreate.
        applicationScope.launch { contentSetup.initAppData(this@EltevioApplication) }

        applicationScope.launch { sessionStore.listenToBillingState() }

        // Application.onCreate runs before any activity is created, so the tracker gets callbacks
        // for every activity in the process.
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker(this))
    }

}
