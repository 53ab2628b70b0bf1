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
        // The access state (sign-in / paywall decisions) that the content view models share.
        1 -> app.access.AccessManager(
            c.appComponent.createUserSubscription(),
            kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Main.immediate),
        )
        else -> throw AssertionError(id)
    }

    private fun context(c: AppComponent): Context =
        c.contextModule.applicationContext.also { Preconditions.checkNotNullFromProvides(it) }

    private fun preferences(c: AppComponent) = c.preferenceStoreProvider.get() as app.flow3.PreferenceStore

    // The one account request sender that every account holder shares (an unnamed singleton slot).
    private fun sender(c: AppComponent) = c.bedrockRequestSenderProvider.get() as app.bedrock.BedrockRequestSender

    // The app's one GraphQL client (an unnamed singleton slot), pointed at the graphql_server_url setting.
    private fun apollo(c: AppComponent) = c.apolloClientProvider.get() as com.apollographql.apollo.ApolloClient

    // The app's one Play Billing client (an unnamed singleton slot).
    private fun billing(c: AppComponent) = c.billingRepositoryProvider.get() as app.billing3.BillingRepository

    private fun remoteConfig(c: AppComponent) = c.remoteConfigManagerProvider.get() as app.flags.RemoteConfigManager

    private fun singleton(c: AppComponent): Any = when (id) {
        0 -> app.flow3.PreferenceStore(context(c))
        1 -> app.appinfo.AppInfoRepository(context(c))
        // Fan-out over the Adobe and Amplitude trackers.
        2 -> analytics.AnalyticsTracker(
            listOf(
                analytics.AnalyticsTracker(c.createSyncService(), remoteConfig(c)),
                analytics.AnalyticsTracker(c.amplitudeManagerProvider.get() as analytics.AmplitudeManager, remoteConfig(c).getAmplitudeConfig(), remoteConfig(c)),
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
        7 -> network.VisitorIdentity(c.midRepositoryProvider.get() as analytics.MidRepository)
        8 -> app.billing4.SubscriptionProductMapper()
        9 -> auth4.AuthRepository(app.billing2.ProviderClientHolder(sender(c)), c.networkMonitorProvider.get() as app.flow4.NetworkMonitor)
        14 -> app.player.event.CompositeListener(listOf<Any>(app.player.event.PlayerEventLogger()))
        15 -> user.UserDataSource(
            app.billing2.Repository(sender(c)),
            app.billing2.RateClientHolder(sender(c)),
            c.networkMonitorProvider.get() as app.flow4.NetworkMonitor,
        )
        17 -> app.watch.WatchServiceHolder(app.feed2.ContentFetcher(apollo(c)), c.createPaymentService())
        // Push: the Airship manager's listeners behind the app's notification handling.
        13 -> app.events.PushNotificationManager(app.airship.AirshipManager(context(c), c.analyticsTrackerProvider.get() as analytics.AnalyticsTracker, preferences(c)))
        // The stored purchases (the receipts still to send).
        20 -> app.subscription.SubscriptionStatusProvider(preferences(c))
        21 -> app.velledex.VelledexVideoTracker(remoteConfig(c))
        // The home page's GraphQL service: its video rails (22) and the whole page (51).
        22 -> app.video.VideoFeedRepository(app.homepage.HomepageRepository(apollo(c)))
        51 -> app.homepage.HomepageRepository(apollo(c))
        // The app's links (store, legal, newsletters): the remote config's app_links, else the bundled copy.
        30 -> app.links.AppLinksLoader(app.serialization.AppLinkContext(config.remote.ConfigLoader(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()), context(c)))
        // One set of identity components shared by the manager and its mParticle identifier.
        31 -> {
            val ic = app.identity2.IdentityComponents(context(c), config.AppConfig(context(c), 0), remoteConfig(c))
            app.identity2.IdentityManager(ic, uuid.UuidRepository(preferences(c)), c.midRepositoryProvider.get() as analytics.MidRepository, app.identity2.MParticleIdentifier(ic, remoteConfig(c)), c.emailStoreProvider.get() as app.email.EmailStore, kotlinx.coroutines.Dispatchers.IO, c.scopeProvider.get() as kotlinx.coroutines.CoroutineScope, preferences(c))
        }
        39 -> app.velledex.VelledexStarter(context(c), preferences(c), remoteConfig(c))
        // The radio stations and their streams (the radio_api_* settings).
        40 -> app.radioloader.RadioStationLoader(context(c))
        // The video/playlist GraphQL queries (the graph's app.video.PlaylistRepository).
        10 -> app.coroutine3.ProductRepository(apollo(c))
        16 -> app.billing4.SubscriptionProductRepository(billing(c), app.billing4.SubscriptionProductMapper())
        18 -> app.feed.continuation.PreferenceStoreHolder(preferences(c))
        11 -> app.coroutine2.OnboardingPreferences(preferences(c))
        12 -> kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO)
        19 -> visibility.VisibilityTracker()
        23 -> app.session.TveSessionState(preferences(c))
        24 -> app.coroutine.SuspendCall(okhttp3.OkHttpClient())
        25 -> shorts.holder.ShortsServiceHolder(app.catalog.CatalogClient(apollo(c)))
        27 -> app.service.ServiceRepository(app.remote.RemoteRepository(apollo(c)))
        26 -> app.preference.PreferenceStoreHolder(preferences(c))
        28 -> player2.PlayerState()
        29 -> app.player.PlayerAnalyticsManager(
            context(c),
            app.ads.mediatailor.MediaTailorInitializer(app.ads.mediatailor.MediaTailorEventLogger()),
            config.AppConfig(context(c), 0),
            preferences(c),
        )
        33 -> audio.controller.AudioController(
            context(c),
            c.playerListenerProvider.get() as app.player.event.PlayerListener,
            c.castManagerProvider.get() as app.cast.CastManager,
            remoteConfig(c),
        )
        35 -> tve.providers.TvProviderRepository(c.playerAnalyticsManagerProvider.get() as app.player.PlayerAnalyticsManager)
        32 -> app.listing2.ListingPageEnv(app.content.ApolloContentRepository(apollo(c)), null)
        34 -> app.email.EmailStore(preferences(c), c.scopeProvider.get() as kotlinx.coroutines.CoroutineScope)
        36 -> app.user.UserStateHolder(app.billing2.Repository(sender(c)))
        37 -> ads.params.AdParamsProvider(preferences(c))
        38 -> app.feed.continuation.SubscriptionRepository(app.billing2.AccountClientHolder(sender(c)))
        42 -> app.flow.PreviewRepository(preferences(c))
        43 -> app.ads.VodPlaybackMetadataRepository()
        45 -> app.cast.CastManager(
            javax.inject.Provider { com.google.android.gms.cast.framework.CastContext.getSharedInstance(context(c)) },
            remoteConfig(c),
            c.analyticsTrackerProvider.get() as analytics.AnalyticsTracker,
        )
        41 -> app.sle.state.SleControlStateHolder()
        47 -> app.license.OssLicenseLoader(c.contextModule)
        48 -> app.auth2.BedrockPasswordRepository(app.billing2.SessionClientHolder(sender(c)))
        49 -> com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK(context(c))
        50 -> app.firebase.FirebaseConfigHolder(app.config3.RemoteConfigFetcher(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()))
        53 -> c.networkMonitorProvider.get()!!
        54 -> app.ads.ShareSheetStateRepository()
        // The video playlist's presence flag that the VOD player's view model reads.
        52 -> app.compose.screens.FlagHolder()
        // The Play Store app-update client (case 18's update check).
        55 -> com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(context(c))
        57 -> app.flow4.NetworkMonitor(context(c), kotlinx.coroutines.Dispatchers.IO, app.util2.AppConfig(false))
        // The Adobe visitor id (MID) that page hits and the Adobe initialiser share.
        59 -> analytics.MidRepository()
        // The OneTrust consent's store and its uses (Comscore), which the consent messenger (SessionHolder.applyConsent) feeds.
        56 -> app.consent3.ConsentManager(remoteConfig(c), preferences(c))
        // The device's advertising identity, which the ad parameters carry.
        46 -> app.device.DeviceInfoSource(context(c), c.adParamsProvider.get() as ads.params.AdParamsProvider)
        61 -> com.apollographql.apollo.ApolloClient.Builder().serverUrl(context(c).getString(com.eltevio.android.R.string.graphql_server_url)).build()
        62 -> app.billing3.BillingRepository(context(c))
        // The Amplitude client that the analytics tracker and the app's initialisers share.
        60 -> analytics.AmplitudeManager(context(c), remoteConfig(c))
        58 -> app.bedrock.BedrockRequestSender().apply { client = app.services.AccountServices.create(context(c)) }
        else -> throw AssertionError(id)
    }
}
