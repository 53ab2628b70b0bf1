package app.di

import android.content.Context
import dagger.internal.Preconditions
import dagger.internal.Provider

/**
 * Builds the binding that id selects: kind 1 for the app component's singletons and unscoped
 * bindings (ids 0..112, each named by the AppComponent field that holds it), kind 0 for the
 * service container's retained objects (ids 0..2). An id that nothing binds throws, as the
 * generated factory does.
 */
class ServiceFactory(private val owner: Any, private val id: Int, private val kind: Int) : Provider<Any> {

    override fun get(): Any = if (kind == 0) container(owner as ServiceContainer) else singleton(owner as AppComponent)

    private fun container(c: ServiceContainer): Any = when (id) {
        else -> throw AssertionError(id)
    }

    private fun context(c: AppComponent): Context =
        c.contextModule.applicationContext.also { Preconditions.checkNotNullFromProvides(it) }

    private fun preferences(c: AppComponent) = c.preferenceStoreProvider.get() as app.flow3.PreferenceStore

    // The one account request sender that every account holder shares (an unnamed singleton slot).
    private fun sender(c: AppComponent) = c.providerBL.get() as app.bedrock.BedrockRequestSender

    private fun remoteConfig(c: AppComponent) = c.remoteConfigManagerProvider.get() as app.flags.RemoteConfigManager

    private fun singleton(c: AppComponent): Any = when (id) {
        0 -> app.flow3.PreferenceStore(context(c))
        1 -> app.appinfo.AppInfoRepository(context(c))
        // Fan-out over the Adobe and Amplitude trackers.
        2 -> analytics.AnalyticsTracker(
            listOf(
                analytics.AnalyticsTracker(c.createSyncService(), remoteConfig(c)),
                analytics.AnalyticsTracker(c.providerBK.get() as analytics.AmplitudeManager, remoteConfig(c).getAmplitudeConfig(), remoteConfig(c)),
            ),
            c.createContextHelper(),
        )
        3 -> app.debug.DebugRepository(preferences(c))
        4 -> app.flags.RemoteConfigManager(
            config.remote.ConfigLoader(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()),
            c.userSettingsRepositoryProvider.get() as app.debug.DebugRepository,
            c.createContextHelper(),
            kotlinx.coroutines.Dispatchers.IO,
        )
        5 -> app.player.PlayerManager(
            c.playerAnalyticsManagerProvider.get() as app.player.PlayerAnalyticsManager,
            audio.AudioFocusHelper(context(c)),
            c.adParamsProvider.get() as ads.params.AdParamsProvider,
            app.ads.mediatailor.MediaTailorUrlTransformer,
            app.ads.AdEligibility(c.subscriptionRepository.get() as app.feed.continuation.SubscriptionRepository),
        )
        6 -> app.session.TveSessionRepository(preferences(c), c.adParamsProvider.get() as ads.params.AdParamsProvider)
        7 -> network.FlHandler(c.providerBJ.get() as analytics.MidRepository)
        9 -> auth4.AuthRepository(app.billing2.ProviderClientHolder(sender(c)), c.networkMonitorProvider.get() as app.flow4.NetworkMonitor)
        11 -> app.coroutine2.OnboardingPreferences(preferences(c))
        12 -> kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO)
        19 -> visibility.VisibilityTracker()
        23 -> app.session.TveSessionState(preferences(c))
        26 -> app.preference.PreferenceStoreHolder(preferences(c))
        28 -> player2.PlayerState()
        29 -> app.player.PlayerAnalyticsManager(
            context(c),
            app.ads.mediatailor.MediaTailorInitializer(app.ads.mediatailor.MediaTailorEventLogger()),
            config.AppConfig(context(c), 0),
            preferences(c),
        )
        34 -> app.email.EmailStore(preferences(c), c.scopeProvider.get() as kotlinx.coroutines.CoroutineScope)
        36 -> app.user.UserStateHolder(app.billing2.Repository(sender(c)))
        37 -> ads.params.AdParamsProvider(preferences(c))
        38 -> app.feed.continuation.SubscriptionRepository(app.billing2.AccountClientHolder(sender(c)))
        41 -> app.sle.state.SleControlStateHolder()
        48 -> app.auth2.BedrockPasswordRepository(app.billing2.SessionClientHolder(sender(c)))
        49 -> com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK(context(c))
        50 -> app.firebase.FirebaseConfigHolder(app.config3.RemoteConfigFetcher(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()))
        53 -> c.networkMonitorProvider.get()!!
        // The Play Store app-update client (case 18's update check).
        55 -> com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(context(c))
        57 -> app.flow4.NetworkMonitor(context(c), kotlinx.coroutines.Dispatchers.IO, app.util2.AppConfig(false))
        // The Adobe visitor id (MID) that page hits and the Adobe initialiser share.
        59 -> analytics.MidRepository()
        // The Amplitude client that the analytics tracker and the app's initialisers share.
        60 -> analytics.AmplitudeManager(context(c), remoteConfig(c))
        58 -> app.bedrock.BedrockRequestSender().apply { client = app.services.AccountServices.create(context(c)) }
        else -> throw AssertionError(id)
    }
}
