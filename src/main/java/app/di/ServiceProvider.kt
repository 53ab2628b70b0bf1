/*
 * Builds view models and one factory object on demand, choosing what to build from the integer id
 * fixed when the provider is created. get() pulls dependencies from four sources: providers and
 * factory methods on the application component, the view-model component, that component's
 * component field, and the service container. It casts each provider result to its concrete type
 * and passes the results to a constructor. Nothing is cached here, so every get() call runs a
 * constructor again, though the dependencies it pulls may be shared depending on how their
 * providers are scoped. Ids 0 to 36 each map to one branch, and any other id throws.
 */
package app.di

import app.compose.lambda.TveSignOut
import dashboard.UserViewModel
import com.google.android.play.core.appupdate.AppUpdateManager
import ads.params.AdParamsProvider
import app.ads.VodPlaybackMetadataRepository
import app.ads.ShareSheetStateRepository
import ama.AmaViewModel
import app.ui.amplitude.ViewModelState
import analytics.AnalyticsTracker
import app.appinfo.AppInfoRepository
import app.article.ArticleViewModel
import auth4.AuthRepository
import app.billing4.SubscriptionProductRepository
import app.coroutine.SuspendCall
import app.cast.CastManager
import audio.controller.AudioController
import audio.controller.ControllerHolder
import audio.controller.ControllerViewModel
import app.core.MultiHolder
import app.debug.DebugViewModel
import app.deeplink.DeepLinkResolver
import app.device.DeviceInfoSource
import app.email.EmailStore
import app.livetv.player.LiveTvPlayerViewModel
import app.firebase.FirebaseConfigHolder
import app.flags.RemoteConfigManager
import account.forgotpassword.ForgotPasswordViewModel
import app.gesture.SwipeDismissListener
import app.consent.ConsentHelper
import app.holder.InstanceHolder
import app.home.HomeSources
import app.home.HomeViewModel
import app.homefeed.HomeFeedRepository
import app.identity2.IdentityManager
import di.LegalViewModel
import osslicenses.OssLicensesViewModel
import listen.playback.ListenViewModel
import feature.listing.ListingViewModel
import app.listingloader.ListingPageLoader
import app.listing2.ListingPageEnv
import subscription.manage.ManageSubscriptionViewModel
import app.links.AppLinksLoader
import app.media3.MediaCodecAdapter
import newsletter.NewsletterViewModel
import app.notification.settings.NotificationChannelViewModel
import app.notification.settings.NotificationSettingsViewModel
import app.ui3.OnboardingViewModel
import app.coroutine2.OnboardingPreferences
import app.license.OssLicenseLoader
import otp.OtpLoginViewModel
import app.velledex.VelledexStarter
import app.velledex.VelledexVideoTracker
import app.auth2.BedrockPasswordRepository as PasswordRepository
import app.billing5.SubscriptionViewModel
import player2.PlayerState
import app.player.PlayerAnalyticsManager
import app.player.PlayerManager
import app.player.event.PlayerListener
import app.videoplaylist.PlaylistViewModel
import app.preference.PreferenceStoreHolder
import app.flow3.PreferenceStore
import app.flow.PreviewRepository
import feature.onboarding.beacon.EmailStepViewModel
import feature.onboarding.beacon.WelcomeBackViewModel
import app.events.PushNotificationManager
import app.radioloader.RadioStationLoader
import app.access.AccessManager
import app.service.ServiceRepository
import app.session.TveSessionRepository
import app.session.TveSessionState
import app.sessionhandler.SessionHandler
import app.session3.SessionWrapper
import app.compose.lambda.SettingsViewModel
import app.shorts2.ShortsViewModel
import shorts.holder.ShortsServiceHolder
import preview.SleViewModel
import app.splash.SplashViewModel
import app.views.AppState
import app.inappupdate.PlaystoreUpdateChecker
import config.SubscriptionConfigProvider
import app.feed.continuation.SubscriptionRepository
import app.subscription.SubscriptionStatusProvider
import subscription.entrypoint.SubscriptionEntryViewModel
import app.support.AppKillSwitchUseCase
import app.support.NewsletterRepository
import tve.providers.TvProviderRepository
import app.usecase.GetUserUseCase
import user.UserDataSource
import app.debug.DebugRepository
import app.user.UserStateHolder
import dagger.internal.Preconditions
import com.google.firebase.messaging.SessionHolder
import kotlinx.coroutines.CoroutineScope
import app.coroutine3.ProductRepository
import app.video.VideoFeedRepository
import app.video.VideoDetailsFetcher
import app.video.VideoSearcher
import app.compose.screens.FlagHolder
import app.compose.screens.VodPlayerViewModel
import app.watch.WatchServiceHolder
import app.ui.feed.WatchViewModel
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2

// Builds the dependency selected by id.
class ServiceProvider(val appComponent: AppComponent, val serviceContainer: ServiceContainer, val viewModelComponent: AppViewModelComponent, val id: Int)
    : dagger.internal.Provider<Any> {

    /**
     * The three properties are copied into short locals (singleton, container and vm) so each
     * branch can name its source briefly; they are read once per call and never reassigned.
     * Because the id alone selects the branch, renumbering a case changes what every
     * ServiceProvider created with that number returns.
     */
    override fun get(): Any {
        val singleton = appComponent
        val container = serviceContainer
        val vm = viewModelComponent
        // The when is used as an expression, so each branch's constructed object is the return
        // value, and an id outside 0 to 36 reaches the else and throws AssertionError carrying the
        // id, so get() never returns null. Every as cast below is checked only at run time: a
        // provider that yields some other type makes this call throw ClassCastException.
        return when (id) {
            // vm.createConsentService() and singleton.createContextHelper() are method calls made
            // on each get(), not provider reads, so whether two view models share their results
            // depends on those methods. Cases 12, 26 and 31 also call createConsentService(), and
            // cases 9 and 27 call createContextHelper().
            0 -> DebugViewModel(
                singleton.appInfoRepositoryProvider.get() as AppInfoRepository,
                vm.createConsentService(),
                singleton.preferenceStoreProvider.get() as PreferenceStore,
                singleton.userSettingsRepositoryProvider.get() as DebugRepository,
                singleton.remoteConfigManagerProvider.get() as RemoteConfigManager,
                singleton.createContextHelper(),
            )
            // Takes no arguments, yet a fresh AmaViewModel is still made on each call, as is
            // SleViewModel in case 29.
            1 -> AmaViewModel()
            // playerStateProvider.get() is called twice, once per argument; both are the same
            // object only if that provider returns a shared instance.
            2 -> ViewModelState(
                singleton.playerStateProvider.get() as PlayerState,
                singleton.playerStateProvider.get() as PlayerState,
            )
            // AccessManager comes from container rather than from either component, and cases 16,
            // 28, 31 and 34 take it from the same lazyTertiary.
            3 -> {
                // vm.lifecycle and several vm.component providers feed this view model alongside
                // singleton and container. serviceRepositoryProvider.get() is called twice for two
                // separate arguments. b_2 pairs a new session handler from
                // vm.createSessionHandler() with a preference store. DeepLinkResolver is built
                // with the same literal 0 as in case 18.
                ArticleViewModel(
                    vm.lifecycle,
                    InstanceHolder(vm.component.appInfoRepositoryProvider.get() as AppInfoRepository),
                    vm.component.serviceRepositoryProvider.get() as ServiceRepository,
                    vm.component.serviceRepositoryProvider.get() as ServiceRepository,
                    b_2(vm.createSessionHandler(), vm.component.preferenceStoreProvider.get() as PreferenceStore),
                    singleton.velledexVideoTrackerProvider.get() as VelledexVideoTracker,
                    vm.createNetworkMonitorGate(),
                    DeepLinkResolver(0),
                    singleton.userSettingsRepositoryProvider.get() as DebugRepository,
                    container.lazyTertiary.get() as AccessManager,
                )
            }
            // The AudioController is passed straight in; case 13 reads the same provider but wraps
            // it in a new ControllerHolder.
            4 -> ControllerViewModel(singleton.audioControllerProvider.get() as AudioController)
            5 -> EmailStepViewModel(singleton.userDataSourceProvider.get() as UserDataSource)
            // AuthRepository is also read from this same singleton provider by cases 16, 24, 25
            // and 26.
            6 -> WelcomeBackViewModel(singleton.authRepositoryProvider.get() as AuthRepository)
            // Named by package because it shares its simple name with the DebugViewModel of case
            // 0. Cases 16, 25, 26 and 32 are also written by package, and so is
            // OnboardingViewModel in case 22 against case 18.
            7 -> feature.community.ui.DebugViewModel(singleton.userSettingsRepositoryProvider.get() as DebugRepository)
            8 -> {
                // createUserSubscription() runs twice: the first result is held in
                // userSubscription and fills the first parameter, and a second call fills the
                // second; whether the two results are one object depends on
                // createUserSubscription. The network gate is created last.
                val userSubscription = singleton.createUserSubscription()
                UserViewModel(
                    userSubscription,
                    singleton.createUserSubscription(),
                    vm.createNetworkMonitorGate(),
                )
            }
            // All six arguments come from the application component; nothing is taken from vm.
            9 -> SplashViewModel(
                singleton.userSettingsRepositoryProvider.get() as DebugRepository,
                singleton.onboardingPreferencesProvider.get() as OnboardingPreferences,
                singleton.previewRepositoryProvider.get() as PreviewRepository,
                singleton.pushNotificationManagerProvider.get() as PushNotificationManager,
                singleton.createContextHelper(),
                singleton.remoteConfigManagerProvider.get() as RemoteConfigManager,
            )
            // PasswordRepository is the import alias of app.auth2.BedrockPasswordRepository, so a
            // search for that class name in this file finds only the import line.
            10 -> ForgotPasswordViewModel(
                singleton.passwordRepositoryProvider.get() as PasswordRepository,
                vm.createNetworkMonitorGate(),
            )
            // HomeSources bundles four repositories from vm.component. SessionHandler is
            // constructed here directly from that component's preference store and the literal 1,
            // while cases 3, 12 and 18 get a session handler from vm.createSessionHandler()
            // instead. preferenceStoreProvider.get() is therefore called twice in this branch.
            11 -> HomeViewModel(
                HomeSources(
                    vm.component.videoFeedRepositoryProvider.get() as VideoFeedRepository,
                    vm.component.userSettingsRepositoryProvider.get() as DebugRepository,
                    vm.component.preferenceStoreProvider.get() as PreferenceStore,
                    vm.component.remoteConfigManagerProvider.get() as RemoteConfigManager,
                ),
                SessionHandler(vm.component.preferenceStoreProvider.get() as PreferenceStore, 1),
                singleton.tveSessionRepositoryProvider.get() as TveSessionRepository,
                singleton.playerManagerProvider.get() as PlayerManager,
                singleton.analyticsTrackerProvider.get() as AnalyticsTracker,
                singleton.homeFeedRepositoryProvider.get() as HomeFeedRepository,
            )
            // Preconditions.checkNotNullFromProvides throws NullPointerException when the
            // application context is null. Inside also its return value is dropped, so the context
            // itself flows into ConsentHelper. consent.ConsentChecker wraps its own new session
            // handler.
            12 -> LegalViewModel(
                ConsentHelper(vm.component.contextModule.applicationContext.also { Preconditions.checkNotNullFromProvides(it) }, 1),
                vm.createConsentMessenger(),
                vm.createConsentService(),
                consent.ConsentChecker(vm.createSessionHandler()),
            )
            // radioStationRepositoryProvider.get() fills the first two arguments through two
            // separate calls, and a new ControllerHolder is created around the AudioController on
            // each get().
            13 -> ListenViewModel(
                vm.component.radioStationRepositoryProvider.get() as RadioStationLoader,
                vm.component.radioStationRepositoryProvider.get() as RadioStationLoader,
                singleton.analyticsTrackerProvider.get() as AnalyticsTracker,
                singleton.playerListenerProvider.get() as PlayerListener,
                vm.createNetworkMonitorGate(),
                vm.lifecycle,
                singleton.remoteConfigManagerProvider.get() as RemoteConfigManager,
                singleton.castManagerProvider.get() as CastManager,
                ControllerHolder(singleton.audioControllerProvider.get() as AudioController),
            )
            // MediaCodecAdapter is constructed with no arguments inside this branch, so each
            // ListingViewModel gets its own.
            14 -> ListingViewModel(
                vm.lifecycle,
                vm.component.listingPageEnvProvider.get() as ListingPageEnv,
                MediaCodecAdapter(),
                singleton.analyticsTrackerProvider.get() as AnalyticsTracker,
                singleton.userSettingsRepositoryProvider.get() as DebugRepository,
            )
            // TveSessionRepository and TveSessionState both come from singleton providers; case 33
            // reads the same TveSessionState provider.
            15 -> LiveTvPlayerViewModel(
                singleton.tveSessionRepositoryProvider.get() as TveSessionRepository,
                singleton.tveSessionStateProvider.get() as TveSessionState,
                singleton.playerManagerProvider.get() as PlayerManager,
                singleton.playerListenerProvider.get() as PlayerListener,
            )
            // The user state comes from singleton.userRepository, a provider whose name lacks the
            // Provider suffix, cast to UserStateHolder.
            16 -> app.auth3.LoginViewModel(
                singleton.authRepositoryProvider.get() as AuthRepository,
                singleton.userRepository.get() as UserStateHolder,
                container.lazyTertiary.get() as AccessManager,
            )
            17 -> {
                // The only dependency is read from vm.component.subscriptionRepository, the same
                // provider whose result ReceiptSubmitter receives in case 31.
                ManageSubscriptionViewModel(
                    vm.component.subscriptionRepository.get() as SubscriptionRepository,
                )
            }
            // Fifteen arguments, several sharing a type, so positions matter. Two ConsentHelper
            // objects are made: one inside MultiHolder from vm.component's context with 1, and one
            // passed directly from singleton's context with 7; both contexts go through the same
            // null check. PlaystoreUpdateChecker's AppUpdateManager comes from
            // adConfigStoreProvider, and the AppLinksLoader comes from
            // marketingConsentRepositoryProvider. RemoteConfigManager and PreferenceStore are each
            // read three times from vm.component.
            18 -> OnboardingViewModel(
                singleton.scopeProvider.get() as CoroutineScope,
                singleton.onboardingPreferencesProvider.get() as OnboardingPreferences,
                singleton.pushNotificationManagerProvider.get() as PushNotificationManager,
                singleton.firebaseConfigHolderProvider.get() as FirebaseConfigHolder,
                MultiHolder(
                    ConsentHelper(vm.component.contextModule.applicationContext.also { Preconditions.checkNotNullFromProvides(it) }, 1),
                    vm.component.otPublishersSdkProvider.get() as OTPublishersHeadlessSDK,
                    vm.component.remoteConfigManagerProvider.get() as RemoteConfigManager,
                    vm.component.preferenceStoreProvider.get() as PreferenceStore,
                    vm.createSessionHandler(),
                ),
                vm.createConsentMessenger(),
                AppKillSwitchUseCase(
                    vm.component.remoteConfigManagerProvider.get() as RemoteConfigManager,
                    vm.component.preferenceStoreProvider.get() as PreferenceStore,
                ),
                singleton.userSettingsRepositoryProvider.get() as DebugRepository,
                singleton.marketingConsentRepositoryProvider.get() as AppLinksLoader,
                singleton.preferenceStoreProvider.get() as PreferenceStore,
                ConsentHelper(singleton.contextModule.applicationContext.also { Preconditions.checkNotNullFromProvides(it) }, 7),
                SwipeDismissListener(vm.component.deviceInfoSourceProvider.get() as DeviceInfoSource),
                singleton.velledexClientProvider.get() as VelledexStarter,
                PlaystoreUpdateChecker(
                    vm.component.remoteConfigManagerProvider.get() as RemoteConfigManager,
                    vm.component.adConfigStoreProvider.get() as AppUpdateManager,
                    vm.component.appInfoRepositoryProvider.get() as AppInfoRepository,
                    vm.component.preferenceStoreProvider.get() as PreferenceStore,
                ),
                DeepLinkResolver(0),
            )
            // NewsletterRepository is built anew from vm.component's SuspendCall and
            // RemoteConfigManager, the same way as in case 22, so this code gives the two view
            // models separate repository objects. The CoroutineScope comes from singleton.
            19 -> NewsletterViewModel(
                vm.lifecycle,
                NewsletterRepository(
                    vm.component.suspendCallProvider.get() as SuspendCall,
                    vm.component.remoteConfigManagerProvider.get() as RemoteConfigManager,
                ),
                singleton.emailStoreProvider.get() as EmailStore,
                singleton.identityManagerProvider.get() as IdentityManager,
                singleton.analyticsTrackerProvider.get() as AnalyticsTracker,
                singleton.marketingConsentRepositoryProvider.get() as AppLinksLoader,
                singleton.scopeProvider.get() as CoroutineScope,
            )
            // The only dependency is PushNotificationManager, which cases 9, 18 and 22 also read
            // from singleton.
            20 -> NotificationChannelViewModel(
                singleton.pushNotificationManagerProvider.get() as PushNotificationManager,
            )
            // PreferenceStoreHolder here is the imported app.preference class, not the
            // app.feed.continuation class used in case 31.
            21 -> NotificationSettingsViewModel(
                singleton.analyticsTrackerProvider.get() as AnalyticsTracker,
                singleton.preferenceStoreHolderProvider.get() as PreferenceStoreHolder,
            )
            // Takes seven arguments, against fifteen in case 18, and no CoroutineScope; its
            // NewsletterRepository is built exactly as in case 19.
            22 -> app.onboarding.OnboardingViewModel(
                singleton.onboardingPreferencesProvider.get() as OnboardingPreferences,
                singleton.pushNotificationManagerProvider.get() as PushNotificationManager,
                NewsletterRepository(
                    vm.component.suspendCallProvider.get() as SuspendCall,
                    vm.component.remoteConfigManagerProvider.get() as RemoteConfigManager,
                ),
                singleton.emailStoreProvider.get() as EmailStore,
                singleton.identityManagerProvider.get() as IdentityManager,
                singleton.analyticsTrackerProvider.get() as AnalyticsTracker,
                singleton.preferenceStoreHolderProvider.get() as PreferenceStoreHolder,
            )
            // vm.lifecycle is the last argument here, while cases 3, 14 and 19 pass it first.
            23 -> OssLicensesViewModel(
                singleton.ossLicenseLoaderProvider.get() as OssLicenseLoader,
                vm.lifecycle,
            )
            24 -> OtpLoginViewModel(singleton.authRepositoryProvider.get() as AuthRepository)
            25 -> {
                app.profile2.ProfileViewModel(
                    singleton.createUserSubscription(),
                    singleton.authRepositoryProvider.get() as AuthRepository,
                    vm.createNetworkMonitorGate(),
                )
            }
            26 -> account.register.RegisterViewModel(
                singleton.authRepositoryProvider.get() as AuthRepository,
                vm.createConsentService(),
            )
            // TveSessionRepository is read twice: once from singleton for the view model itself,
            // and once from vm.component for the TveSignOut that is built per call from three
            // vm.component providers.
            27 -> SettingsViewModel(
                singleton.tveSessionRepositoryProvider.get() as TveSessionRepository,
                TveSignOut(
                    vm.component.playerAnalyticsManagerProvider.get() as PlayerAnalyticsManager,
                    vm.component.tveSessionRepositoryProvider.get() as TveSessionRepository,
                    vm.component.adParamsProvider.get() as AdParamsProvider,
                ),
                singleton.playerManagerProvider.get() as PlayerManager,
                singleton.analyticsTrackerProvider.get() as AnalyticsTracker,
                singleton.userSettingsRepositoryProvider.get() as DebugRepository,
                singleton.createContextHelper(),
            )
            28 -> {
                // shortsServiceHolderProvider.get() is called twice: one result goes into a new
                // AppState, and the other is passed bare as the second argument.
                ShortsViewModel(
                    AppState(vm.component.shortsServiceHolderProvider.get() as ShortsServiceHolder),
                    vm.component.shortsServiceHolderProvider.get() as ShortsServiceHolder,
                    vm.createNetworkMonitorGate(),
                    vm.lifecycle,
                    singleton.playerListenerProvider.get() as PlayerListener,
                    singleton.velledexVideoTrackerProvider.get() as VelledexVideoTracker,
                    container.lazyTertiary.get() as AccessManager,
                )
            }
            29 -> SleViewModel()
            // container.createSessionClient() is called only in this branch; every other use of
            // container reads lazyTertiary.
            30 -> SubscriptionEntryViewModel(
                container.createSessionClient(),
            )
            31 -> {
                // Twelve arguments. SubscriptionProductRepository is fetched three times: passed
                // directly, set as SessionWrapper.value, and set as
                // GetUserUseCase.billingRepository. SubscriptionConfigProvider comes from
                // singleton for the fourth argument but from vm.component inside ReceiptSubmitter
                // and GetUserUseCase. app.feed.continuation.PreferenceStoreHolder is written by
                // package because the app.preference class of that name is imported.
                SubscriptionViewModel(
                    vm.component.subscriptionProductRepositoryProvider.get() as SubscriptionProductRepository,
                    vm.component.remoteConfigManagerProvider.get() as RemoteConfigManager,
                    container.lazyTertiary.get() as AccessManager,
                    singleton.subscriptionConfigProvider.get() as SubscriptionConfigProvider,
                    SessionWrapper().apply {
                        // apply returns the wrapper after the assignment, so the constructor
                        // receives a SessionWrapper that already holds the repository.
                        value = vm.component.subscriptionProductRepositoryProvider.get() as SubscriptionProductRepository
                    },
                    app.subscription.ReceiptSubmitter(
                        vm.component.subscriptionRepository.get() as SubscriptionRepository,
                        vm.component.continuationPreferenceStoreProvider.get() as app.feed.continuation.PreferenceStoreHolder,
                        vm.component.subscriptionConfigProvider.get() as SubscriptionConfigProvider,
                        vm.component.createContextHelper(),
                    ),
                    GetUserUseCase().apply {
                        // Both properties are assigned inside apply, so the GetUserUseCase reaches
                        // the constructor with them already set.
                        billingRepository = vm.component.subscriptionProductRepositoryProvider.get() as SubscriptionProductRepository
                        subscriptionConfigProvider = vm.component.subscriptionConfigProvider.get() as SubscriptionConfigProvider
                    },
                    singleton.continuationPreferenceStoreProvider.get() as app.feed.continuation.PreferenceStoreHolder,
                    app.subscription.FailedPurchaseHandler(
                        vm.component.subscriptionStatusProvider.get() as SubscriptionStatusProvider,
                        vm.component.continuationPreferenceStoreProvider.get() as app.feed.continuation.PreferenceStoreHolder,
                    ),
                    vm.component.subscriptionStatusProvider.get() as SubscriptionStatusProvider,
                    singleton.createUserSubscription(),
                    vm.createConsentService(),
                )
            }
            // AppState wraps singleton's TvProviderRepository, and SessionHolder is built per call
            // from vm.component's PlayerAnalyticsManager, TveSessionRepository and CoroutineScope.
            // The view model also receives singleton's TveSessionRepository as a separate
            // argument.
            32 -> app.ui.dispatch.SellaLixViewModel(
                AppState(singleton.tvProviderRepositoryProvider.get() as TvProviderRepository),
                SessionHolder(
                    vm.component.playerAnalyticsManagerProvider.get() as PlayerAnalyticsManager,
                    vm.component.tveSessionRepositoryProvider.get() as TveSessionRepository,
                    vm.component.scopeProvider.get() as CoroutineScope,
                ),
                singleton.tveSessionRepositoryProvider.get() as TveSessionRepository,
                singleton.analyticsTrackerProvider.get() as AnalyticsTracker,
                singleton.adParamsProvider.get() as AdParamsProvider,
            )
            33 -> {
                VodPlayerViewModel.Companion
                // Passes the application context itself rather than wrapping it in ConsentHelper,
                // after the same null check. adsConfigProvider yields the
                // VodPlaybackMetadataRepository and adsHolderProvider yields the
                // ShareSheetStateRepository.
                VodPlayerViewModel(
                    singleton.flagHolderProvider.get() as FlagHolder,
                    singleton.playerManagerProvider.get() as PlayerManager,
                    singleton.playerListenerProvider.get() as PlayerListener,
                    singleton.contextModule.applicationContext.also { Preconditions.checkNotNullFromProvides(it) },
                    singleton.tveSessionStateProvider.get() as TveSessionState,
                    vm.createNetworkMonitorGate(),
                    singleton.adsConfigProvider.get() as VodPlaybackMetadataRepository,
                    singleton.adsHolderProvider.get() as ShareSheetStateRepository,
                )
            }
            // playlistRepositoryProvider.get() is called six times, and each result is wrapped in
            // its own new object, giving two VideoSearcher, two VideoDetailsFetcher and two
            // AppState instances around it.
            34 -> {
                // Several arguments here share a type, so swapping them still compiles but changes
                // what each position receives. The three AppState arguments wrap different sources.
                // Keep this order.
                PlaylistViewModel(
                    AppState(vm.component.watchServiceHolderProvider.get() as WatchServiceHolder),
                    AppState(vm.component.videoFeedRepositoryProvider.get() as VideoFeedRepository),
                    ListingPageLoader(vm.component.listingPageEnvProvider.get() as ListingPageEnv),
                    VideoSearcher(vm.component.playlistRepositoryProvider.get() as ProductRepository),
                    VideoDetailsFetcher(vm.component.playlistRepositoryProvider.get() as ProductRepository),
                    VideoDetailsFetcher(vm.component.playlistRepositoryProvider.get() as ProductRepository),
                    AppState(vm.component.playlistRepositoryProvider.get() as ProductRepository),
                    VideoSearcher(vm.component.playlistRepositoryProvider.get() as ProductRepository),
                    AppState(vm.component.playlistRepositoryProvider.get() as ProductRepository),
                    vm.lifecycle,
                    singleton.playerManagerProvider.get() as PlayerManager,
                    container.lazyTertiary.get() as AccessManager,
                )
            }
            // The first argument is built the same way as the first argument of PlaylistViewModel
            // in case 34: a new AppState around WatchServiceHolder.
            35 -> WatchViewModel(
                AppState(vm.component.watchServiceHolderProvider.get() as WatchServiceHolder),
                singleton.tveSessionRepositoryProvider.get() as TveSessionRepository,
                singleton.playerManagerProvider.get() as PlayerManager,
            )
            // Returns a ServiceProviderFactory given this provider itself, through which the same
            // three components and the id 36 are reachable; what it then builds is decided inside
            // ServiceProviderFactory.
            36 -> ServiceProviderFactory(this)
            else -> throw AssertionError(id)
        }
    }
}
