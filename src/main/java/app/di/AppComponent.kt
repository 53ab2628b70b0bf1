/*
 * Builds the app's object graph as a set of provider fields, each created at construction from an
 * integer id and this component, and offers four methods that assemble objects from those
 * providers. Many fields wrap a ServiceFactory in DoubleCheck, one uses SingleCheck, and the rest
 * come straight from ProviderFactory.create. The methods pull values from the providers, cast them
 * to concrete types, and build a new object on every call. contextModule supplies the Android
 * application context, which createContextHelper turns into an AppConfig; createSyncService uses
 * two of those.
 */
package app.di

import android.content.Context
import app.cache.db.ConsentDispatcher
import app.consent7.TypedHolder
import app.experiment.TaggedDelegate
import app.flow4.NetworkMonitor
import app.user.UserStateHolder
import application.ApplicationHolder
import config.AppConfig
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck
import network.VisitorIdentity
import providers.ProviderFactory
import app.feed.continuation.SubscriptionRepository
import tasks.MultiTaskHelper
import usecase.GetUserUseCase

/**
 * contextModule is read on every createContextHelper call, so its applicationContext must be
 * non-null whenever that method or createSyncService runs. The property initializers below run top
 * to bottom, and each one passes this before the later fields are assigned.
 */
class AppComponent(
  @JvmField val contextModule: ApplicationHolder,
  @JvmField val module: Any?
) {
  /**
   * Refers to this same component, so code holding self reaches the same provider fields and the
   * same cached instances.
   */
  @JvmField val self = this

  /**
   * DoubleCheck does not call the ServiceFactory until the first get(). It then keeps the result
   * and returns it to every later caller, locking so that concurrent first calls still produce one
   * instance. The ids do not follow field order: this field uses 1 and the next uses 0. Match a
   * field to its id by value, not by position.
   */
  @JvmField val appInfoRepositoryProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 1, 1))
  @JvmField val preferenceStoreProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 0, 1))
  /**
   * No DoubleCheck or SingleCheck wraps this, so whether repeated get() calls return one instance
   * or new ones depends on the provider that ProviderFactory.create returns, not on this class.
   */
  @JvmField val remoteConfigManagerProvider: Provider<*> = ProviderFactory.create(this, 4)
  @JvmField val userSettingsRepositoryProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 3, 1))
  @JvmField val analyticsTrackerProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 2, 1))
  @JvmField val playerManagerProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 5, 1))
  /**
   * createSyncService calls get() on this twice per call and casts both results to
   * VisitorIdentity.
   */
  @JvmField val networkClient: Provider<*> = ProviderFactory.create(this, 7)
  @JvmField val tveSessionRepositoryProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 6, 1))
  @JvmField val playlistRepositoryProvider: Provider<*> = ProviderFactory.create(this, 10)
  @JvmField val authRepositoryProvider: Provider<*> = ProviderFactory.create(this, 9)
  @JvmField val subscriptionConfigProvider: Provider<*> = ProviderFactory.create(this, 8)
  @JvmField val pushNotificationManagerProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 13, 1))
  @JvmField val playerListenerProvider: Provider<*> = ProviderFactory.create(this, 14)
  @JvmField val userDataSourceProvider: Provider<*> = ProviderFactory.create(this, 15)
  @JvmField val subscriptionProductRepositoryProvider: Provider<*> = ProviderFactory.create(this, 16)
  @JvmField val scopeProvider: Provider<*> = ProviderFactory.create(this, 12)
  @JvmField val onboardingPreferencesProvider: Provider<*> = ProviderFactory.create(this, 11)
  @JvmField val continuationPreferenceStoreProvider: Provider<*> = ProviderFactory.create(this, 18)
  @JvmField val watchServiceHolderProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 17, 1))
  @JvmField val visibilityTrackerProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 19, 1))
  @JvmField val videoFeedRepositoryProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 22, 1))
  @JvmField val velledexVideoTrackerProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 21, 1))
  @JvmField val tveSessionStateProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 23, 1))
  @JvmField val suspendCallProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 24, 1))
  @JvmField val subscriptionStatusProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 20, 1))
  @JvmField val shortsServiceHolderProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 25, 1))
  @JvmField val serviceRepositoryProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 27, 1))
  @JvmField val preferenceStoreHolderProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 26, 1))
  @JvmField val playerStateProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 28, 1))
  @JvmField val playerAnalyticsManagerProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 29, 1))
  @JvmField val marketingConsentRepositoryProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 30, 1))
  @JvmField val listingPageEnvProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 32, 1))
  @JvmField val identityManagerProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 31, 1))
  @JvmField val emailStoreProvider: Provider<*> = ProviderFactory.create(this, 34)
  @JvmField val audioControllerProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 33, 1))
  @JvmField val adParamsProvider: Provider<*> = ProviderFactory.create(this, 37)
  /**
   * createUserSubscription reads this together with subscriptionRepository below.
   */
  @JvmField val userRepository: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 36, 1))
  @JvmField val velledexClientProvider: Provider<*> = ProviderFactory.create(this, 39)
  @JvmField val subscriptionRepository: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 38, 1))
  @JvmField val tvProviderRepositoryProvider: Provider<*> = ProviderFactory.create(this, 35)
  @JvmField val sleControlStateHolderProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 41, 1))
  @JvmField val radioStationRepositoryProvider: Provider<*> = ProviderFactory.create(this, 40)
  @JvmField val previewRepositoryProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 42, 1))
  @JvmField val passwordRepositoryProvider: Provider<*> = ProviderFactory.create(this, 48)
  @JvmField val otPublishersSdkProvider: Provider<*> = ProviderFactory.create(this, 49)
  @JvmField val ossLicenseLoaderProvider: Provider<*> = ProviderFactory.create(this, 47)
  @JvmField val homeFeedRepositoryProvider: Provider<*> = ProviderFactory.create(this, 51)
  @JvmField val flagHolderProvider: Provider<*> = ProviderFactory.create(this, 52)
  @JvmField val firebaseConfigHolderProvider: Provider<*> = ProviderFactory.create(this, 50)
  @JvmField val deviceInfoSourceProvider: Provider<*> = ProviderFactory.create(this, 46)
  @JvmField val castManagerProvider: Provider<*> = ProviderFactory.create(this, 45)
  /**
   * createPaymentService reads this provider, not networkMonitorProvider, and casts its value to
   * NetworkMonitor.
   */
  @JvmField val syncApi: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 53, 1))
  @JvmField val analyticsSettingsProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 44, 1))
  @JvmField val adsHolderProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 54, 1))
  @JvmField val adsConfigProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 43, 1))
  @JvmField val adConfigStoreProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 55, 1))
  @JvmField val networkMonitorProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 57, 1))
  @JvmField val consentManagerProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 56, 1))
  @JvmField val midRepositoryProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 59, 1))
  @JvmField val amplitudeManagerProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 60, 1))
  @JvmField val bedrockRequestSenderProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 58, 1))
  @JvmField val providerBM: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 63, 1))
  @JvmField val billingRepositoryProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 62, 1))
  @JvmField val apolloClientProvider: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 61, 1))
  @JvmField val providerBP: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 67, 1))
  @JvmField val providerBQ: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 66, 1))
  @JvmField val providerBR: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 65, 1))

  // Single-check provider: starts out uninitialized and delegates to the factory on first use
  // Uses the same id-plus-1 form as the double-check fields, but is wrapped in a SingleCheck
  // instead.
  @JvmField val providerBS: Provider<*> = SingleCheck.provider<Any>(ServiceFactory(this, 64, 1))
  /**
   * From here on, unwrapped ProviderFactory fields are mixed with DoubleCheck ones. Only a field's
   * wrapping decides whether its value is cached here; its position does not.
   */
  @JvmField val providerBT: Provider<*> = ProviderFactory.create(this, 68)
  @JvmField val providerBU: Provider<*> = ProviderFactory.create(this, 70)
  @JvmField val providerBV: Provider<*> = ProviderFactory.create(this, 69)
  @JvmField val providerBW: Provider<*> = ProviderFactory.create(this, 71)
  @JvmField val providerBX: Provider<*> = ProviderFactory.create(this, 73)
  @JvmField val providerBY: Provider<*> = ProviderFactory.create(this, 74)
  @JvmField val providerBZ: Provider<*> = ProviderFactory.create(this, 75)
  @JvmField val providerCA: Provider<*> = ProviderFactory.create(this, 72)
  @JvmField val providerCB: Provider<*> = ProviderFactory.create(this, 77)
  /**
   * This is the only DoubleCheck among its neighbours, so unlike them its value is built once and
   * reused.
   */
  @JvmField val providerCC: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 76, 1))
  @JvmField val providerCD: Provider<*> = ProviderFactory.create(this, 81)
  @JvmField val providerCE: Provider<*> = ProviderFactory.create(this, 80)
  @JvmField val providerCF: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 79, 1))
  @JvmField val providerCG: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 78, 1))
  @JvmField val providerCH: Provider<*> = ProviderFactory.create(this, 83)
  @JvmField val providerCI: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 82, 1))
  @JvmField val providerCJ: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 84, 1))
  @JvmField val providerCK: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 85, 1))
  @JvmField val providerCL: Provider<*> = ProviderFactory.create(this, 87)
  @JvmField val providerCM: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 86, 1))
  @JvmField val providerCN: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 89, 1))
  @JvmField val providerCO: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 88, 1))
  @JvmField val providerCP: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 90, 1))
  @JvmField val providerCQ: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 91, 1))
  @JvmField val providerCR: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 92, 1))
  @JvmField val providerCS: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 94, 1))
  @JvmField val providerCT: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 93, 1))
  @JvmField val providerCU: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 95, 1))
  @JvmField val providerCV: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 96, 1))
  @JvmField val providerCW: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 97, 1))
  @JvmField val providerCX: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 100, 1))
  @JvmField val providerCY: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 99, 1))
  @JvmField val providerCZ: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 98, 1))
  @JvmField val providerDA: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 101, 1))
  @JvmField val providerDB: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 102, 1))
  @JvmField val providerDC: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 104, 1))
  @JvmField val providerDD: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 103, 1))
  @JvmField val providerDE: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 105, 1))
  @JvmField val providerDF: Provider<*> = ProviderFactory.create(this, 106)
  @JvmField val providerDG: Provider<*> = ProviderFactory.create(this, 107)
  @JvmField val providerDH: Provider<*> = ProviderFactory.create(this, 108)
  @JvmField val providerDI: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 110, 1))
  @JvmField val providerDJ: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 109, 1))
  @JvmField val providerDK: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 112, 1))
  /**
   * This is the last field to be assigned. DoubleCheck and SingleCheck call their ServiceFactory
   * only at the first get(), so a lookup through them after the constructor returns sees every
   * field already set.
   */
  @JvmField val providerDL: Provider<*> = DoubleCheck.provider<Any>(ServiceFactory(this, 111, 1))

  /**
   * Calls createContextHelper twice, so ConsentDispatcher and TypedHolder each get their own
   * AppConfig. Whether they share one VisitorIdentity depends on what networkClient's get()
   * returns. Every call builds a new MultiTaskHelper from the two parts and 10.
   */
  fun createSyncService(): MultiTaskHelper {
    // The VisitorIdentity casts throw ClassCastException if networkClient yields any other type. Nothing
    // is caught here, so the error reaches the caller.
    return MultiTaskHelper(
      ConsentDispatcher(
        createContextHelper(),
        networkClient.get() as VisitorIdentity
      ), TypedHolder(
        createContextHelper(),
        networkClient.get() as VisitorIdentity
      ), 10
    )
  }

  /**
   * Each call returns a new TaggedDelegate around the single object cached by syncApi. If that
   * object is of another type, the cast throws ClassCastException and nothing here catches it.
   */
  fun createPaymentService(): TaggedDelegate {
    return TaggedDelegate(syncApi.get() as NetworkMonitor)
  }

  /**
   * No caching: every call creates a separate AppConfig, even when called twice in a row as
   * createSyncService does.
   */
  fun createContextHelper(): AppConfig {
    val appContext: Context = contextModule.applicationContext
    // Throws NullPointerException if the application context is null, so a missing context fails
    // here rather than inside AppConfig.
    Preconditions.checkNotNullFromProvides(appContext)
    // AppConfig receives the checked context plus the fixed value 7. Nothing here changes that
    // number between calls.
    return AppConfig(appContext, 7)
  }

  /**
   * Both providers are double-checked, so each returned GetUserUseCase is new but shares one
   * UserStateHolder and one SubscriptionRepository with every other. Either cast throws
   * ClassCastException if its provider yields another type.
   */
  fun createUserSubscription(): GetUserUseCase {
    return GetUserUseCase(
      userRepository.get() as UserStateHolder,
      subscriptionRepository.get() as SubscriptionRepository
    )
  }
}
