package app.di

import android.content.Context
import app.cache.db.ConsentDispatcher
import app.consent7.TypedHolder
import app.experiment.TaggedDelegate
import app.flow4.NetworkMonitor
import app.platform.api.PlatformEntryPoint
import app.user.UserStateHolder
import application.ApplicationHolder
import checks.Checks
import component.ComponentProvider
import config.AppConfig
import entry.AppEntryPoint
import feature.FeatureEntryPoint
import inject.DoubleCheckProvider
import inject.Provider
import inject.SingleCheckProvider
import injection.InjectorEntryPoint
import network.FlHandler
import providers.ProviderFactory
import subscription.SubscriptionRepository
import subtitle.SubtitleDecoderFactory
import tasks.MultiTaskHelper
import usecase.GetUserUseCase

/**
 * Component that backs the entry-point interfaces it implements. It holds one Provider per
 * binding, each built from this component and an integer id. Ids 0 through 112 each appear once
 * here, and their order does not follow field order.
 */
class AppComponent(
  @JvmField val context: ApplicationHolder,
  @JvmField val module: SubtitleDecoderFactory
) : NoMetadata,
  AppEntryPoint,
  PlatformEntryPoint,
  FeatureEntryPoint,
  ComponentProvider,
  InjectorEntryPoint {
  /**
   * Properties initialize top to bottom while `this` is already shared with the factories. A get()
   * that reached a field declared further down would find it still null until construction
   * finishes.
   */
  @JvmField val self = this

  /**
   * Two wrapping forms are used: DoubleCheckProvider.of around ServiceFactory(this, id, 1), and
   * ProviderFactory.create(this, id). A new binding needs an id not used by any other field, or
   * two fields would select the same target.
   */
  @JvmField val providerD: Provider = DoubleCheckProvider.of(ServiceFactory(this, 1, 1))
  @JvmField val providerE: Provider = DoubleCheckProvider.of(ServiceFactory(this, 0, 1))
  @JvmField val providerF: Provider = ProviderFactory.create(this, 4)
  @JvmField val providerG: Provider = DoubleCheckProvider.of(ServiceFactory(this, 3, 1))
  @JvmField val providerH: Provider = DoubleCheckProvider.of(ServiceFactory(this, 2, 1))
  @JvmField val providerI: Provider = DoubleCheckProvider.of(ServiceFactory(this, 5, 1))
  @JvmField val networkClient: Provider = ProviderFactory.create(this, 7)
  @JvmField val providerK: Provider = DoubleCheckProvider.of(ServiceFactory(this, 6, 1))
  @JvmField val providerL: Provider = ProviderFactory.create(this, 10)
  @JvmField val providerM: Provider = ProviderFactory.create(this, 9)
  @JvmField val providerN: Provider = ProviderFactory.create(this, 8)
  @JvmField val providerO: Provider = DoubleCheckProvider.of(ServiceFactory(this, 13, 1))
  @JvmField val providerP: Provider = ProviderFactory.create(this, 14)
  @JvmField val providerQ: Provider = ProviderFactory.create(this, 15)
  @JvmField val providerR: Provider = ProviderFactory.create(this, 16)
  @JvmField val providerS: Provider = ProviderFactory.create(this, 12)
  @JvmField val providerT: Provider = ProviderFactory.create(this, 11)
  @JvmField val providerU: Provider = ProviderFactory.create(this, 18)
  @JvmField val providerV: Provider = DoubleCheckProvider.of(ServiceFactory(this, 17, 1))
  @JvmField val providerW: Provider = DoubleCheckProvider.of(ServiceFactory(this, 19, 1))
  @JvmField val providerX: Provider = DoubleCheckProvider.of(ServiceFactory(this, 22, 1))
  @JvmField val providerY: Provider = DoubleCheckProvider.of(ServiceFactory(this, 21, 1))
  @JvmField val providerZ: Provider = DoubleCheckProvider.of(ServiceFactory(this, 23, 1))
  @JvmField val providerAA: Provider = DoubleCheckProvider.of(ServiceFactory(this, 24, 1))
  @JvmField val providerAB: Provider = DoubleCheckProvider.of(ServiceFactory(this, 20, 1))
  @JvmField val providerAC: Provider = DoubleCheckProvider.of(ServiceFactory(this, 25, 1))
  @JvmField val providerAD: Provider = DoubleCheckProvider.of(ServiceFactory(this, 27, 1))
  @JvmField val providerAE: Provider = DoubleCheckProvider.of(ServiceFactory(this, 26, 1))
  @JvmField val providerAF: Provider = DoubleCheckProvider.of(ServiceFactory(this, 28, 1))
  @JvmField val providerAG: Provider = DoubleCheckProvider.of(ServiceFactory(this, 29, 1))
  @JvmField val providerAH: Provider = DoubleCheckProvider.of(ServiceFactory(this, 30, 1))
  @JvmField val providerAI: Provider = DoubleCheckProvider.of(ServiceFactory(this, 32, 1))
  @JvmField val providerAJ: Provider = DoubleCheckProvider.of(ServiceFactory(this, 31, 1))
  @JvmField val providerAK: Provider = ProviderFactory.create(this, 34)
  @JvmField val providerAL: Provider = ProviderFactory.create(this, 33)
  @JvmField val providerAM: Provider = ProviderFactory.create(this, 37)
  @JvmField val userRepository: Provider = DoubleCheckProvider.of(ServiceFactory(this, 36, 1))
  @JvmField val providerAO: Provider = ProviderFactory.create(this, 39)
  @JvmField val subscriptionRepository: Provider = DoubleCheckProvider.of(ServiceFactory(this, 38, 1))
  @JvmField val providerAQ: Provider = ProviderFactory.create(this, 35)
  @JvmField val providerAR: Provider = DoubleCheckProvider.of(ServiceFactory(this, 41, 1))
  @JvmField val providerAS: Provider = ProviderFactory.create(this, 40)
  @JvmField val providerAT: Provider = DoubleCheckProvider.of(ServiceFactory(this, 42, 1))
  @JvmField val providerAU: Provider = ProviderFactory.create(this, 48)
  @JvmField val providerAV: Provider = ProviderFactory.create(this, 49)
  @JvmField val providerAW: Provider = ProviderFactory.create(this, 47)
  @JvmField val providerAX: Provider = ProviderFactory.create(this, 51)
  @JvmField val providerAY: Provider = ProviderFactory.create(this, 52)
  @JvmField val providerAZ: Provider = ProviderFactory.create(this, 50)
  @JvmField val providerBA: Provider = ProviderFactory.create(this, 46)
  @JvmField val providerBB: Provider = ProviderFactory.create(this, 45)
  @JvmField val syncApi: Provider = DoubleCheckProvider.of(ServiceFactory(this, 53, 1))
  @JvmField val providerBD: Provider = DoubleCheckProvider.of(ServiceFactory(this, 44, 1))
  @JvmField val providerBE: Provider = DoubleCheckProvider.of(ServiceFactory(this, 54, 1))
  @JvmField val providerBF: Provider = DoubleCheckProvider.of(ServiceFactory(this, 43, 1))
  @JvmField val providerBG: Provider = DoubleCheckProvider.of(ServiceFactory(this, 55, 1))
  @JvmField val providerBH: Provider = DoubleCheckProvider.of(ServiceFactory(this, 57, 1))
  @JvmField val providerBI: Provider = DoubleCheckProvider.of(ServiceFactory(this, 56, 1))
  @JvmField val providerBJ: Provider = DoubleCheckProvider.of(ServiceFactory(this, 59, 1))
  @JvmField val providerBK: Provider = DoubleCheckProvider.of(ServiceFactory(this, 60, 1))
  @JvmField val providerBL: Provider = DoubleCheckProvider.of(ServiceFactory(this, 58, 1))
  @JvmField val providerBM: Provider = DoubleCheckProvider.of(ServiceFactory(this, 63, 1))
  @JvmField val providerBN: Provider = DoubleCheckProvider.of(ServiceFactory(this, 62, 1))
  @JvmField val providerBO: Provider = DoubleCheckProvider.of(ServiceFactory(this, 61, 1))
  @JvmField val providerBP: Provider = DoubleCheckProvider.of(ServiceFactory(this, 67, 1))
  @JvmField val providerBQ: Provider = DoubleCheckProvider.of(ServiceFactory(this, 66, 1))
  @JvmField val providerBR: Provider = DoubleCheckProvider.of(ServiceFactory(this, 65, 1))

  // Single-check provider: starts out uninitialized and delegates to the factory on first use
  @JvmField val providerBS: Provider = run {
    // Uses the same id-plus-1 form as the double-check fields, but is wrapped in a
    // SingleCheckProvider instead.
    val factory = ServiceFactory(this, 64, 1)
    val singleCheck = SingleCheckProvider()
    // Both instance and delegate are assigned inside the run block, so providerBS is never stored
    // with only one of them set.
    singleCheck.instance = SingleCheckProvider.UNINITIALIZED
    singleCheck.delegate = factory
    singleCheck
  }
  @JvmField val providerBT: Provider = ProviderFactory.create(this, 68)
  @JvmField val providerBU: Provider = ProviderFactory.create(this, 70)
  @JvmField val providerBV: Provider = ProviderFactory.create(this, 69)
  @JvmField val providerBW: Provider = ProviderFactory.create(this, 71)
  @JvmField val providerBX: Provider = ProviderFactory.create(this, 73)
  @JvmField val providerBY: Provider = ProviderFactory.create(this, 74)
  @JvmField val providerBZ: Provider = ProviderFactory.create(this, 75)
  @JvmField val providerCA: Provider = ProviderFactory.create(this, 72)
  @JvmField val providerCB: Provider = ProviderFactory.create(this, 77)
  @JvmField val providerCC: Provider = DoubleCheckProvider.of(ServiceFactory(this, 76, 1))
  @JvmField val providerCD: Provider = ProviderFactory.create(this, 81)
  @JvmField val providerCE: Provider = ProviderFactory.create(this, 80)
  @JvmField val providerCF: Provider = DoubleCheckProvider.of(ServiceFactory(this, 79, 1))
  @JvmField val providerCG: Provider = DoubleCheckProvider.of(ServiceFactory(this, 78, 1))
  @JvmField val providerCH: Provider = ProviderFactory.create(this, 83)
  @JvmField val providerCI: Provider = DoubleCheckProvider.of(ServiceFactory(this, 82, 1))
  @JvmField val providerCJ: Provider = DoubleCheckProvider.of(ServiceFactory(this, 84, 1))
  @JvmField val providerCK: Provider = DoubleCheckProvider.of(ServiceFactory(this, 85, 1))
  @JvmField val providerCL: Provider = ProviderFactory.create(this, 87)
  @JvmField val providerCM: Provider = DoubleCheckProvider.of(ServiceFactory(this, 86, 1))
  @JvmField val providerCN: Provider = DoubleCheckProvider.of(ServiceFactory(this, 89, 1))
  @JvmField val providerCO: Provider = DoubleCheckProvider.of(ServiceFactory(this, 88, 1))
  @JvmField val providerCP: Provider = DoubleCheckProvider.of(ServiceFactory(this, 90, 1))
  @JvmField val providerCQ: Provider = DoubleCheckProvider.of(ServiceFactory(this, 91, 1))
  @JvmField val providerCR: Provider = DoubleCheckProvider.of(ServiceFactory(this, 92, 1))
  @JvmField val providerCS: Provider = DoubleCheckProvider.of(ServiceFactory(this, 94, 1))
  @JvmField val providerCT: Provider = DoubleCheckProvider.of(ServiceFactory(this, 93, 1))
  @JvmField val providerCU: Provider = DoubleCheckProvider.of(ServiceFactory(this, 95, 1))
  @JvmField val providerCV: Provider = DoubleCheckProvider.of(ServiceFactory(this, 96, 1))
  @JvmField val providerCW: Provider = DoubleCheckProvider.of(ServiceFactory(this, 97, 1))
  @JvmField val providerCX: Provider = DoubleCheckProvider.of(ServiceFactory(this, 100, 1))
  @JvmField val providerCY: Provider = DoubleCheckProvider.of(ServiceFactory(this, 99, 1))
  @JvmField val providerCZ: Provider = DoubleCheckProvider.of(ServiceFactory(this, 98, 1))
  @JvmField val providerDA: Provider = DoubleCheckProvider.of(ServiceFactory(this, 101, 1))
  @JvmField val providerDB: Provider = DoubleCheckProvider.of(ServiceFactory(this, 102, 1))
  @JvmField val providerDC: Provider = DoubleCheckProvider.of(ServiceFactory(this, 104, 1))
  @JvmField val providerDD: Provider = DoubleCheckProvider.of(ServiceFactory(this, 103, 1))
  @JvmField val providerDE: Provider = DoubleCheckProvider.of(ServiceFactory(this, 105, 1))
  @JvmField val providerDF: Provider = ProviderFactory.create(this, 106)
  @JvmField val providerDG: Provider = ProviderFactory.create(this, 107)
  @JvmField val providerDH: Provider = ProviderFactory.create(this, 108)
  @JvmField val providerDI: Provider = DoubleCheckProvider.of(ServiceFactory(this, 110, 1))
  @JvmField val providerDJ: Provider = DoubleCheckProvider.of(ServiceFactory(this, 109, 1))
  @JvmField val providerDK: Provider = DoubleCheckProvider.of(ServiceFactory(this, 112, 1))
  @JvmField val providerDL: Provider = DoubleCheckProvider.of(ServiceFactory(this, 111, 1))

  /**
   * Every call builds a new MultiTaskHelper, a new ConsentDispatcher, a new TypedHolder and two
   * separate AppConfig instances, one per dependency. networkClient.get() is called twice, once
   * for each dependency. The literal 10 is passed through unchanged.
   */
  fun createSyncService(): MultiTaskHelper {
    // The FlHandler casts throw ClassCastException if networkClient yields any other type. Nothing
    // is caught here, so the error reaches the caller.
    return MultiTaskHelper(
      ConsentDispatcher(
        createContextHelper(),
        networkClient.get() as FlHandler
      ), TypedHolder(
        createContextHelper(),
        networkClient.get() as FlHandler
      ), 10
    )
  }

  /**
   * Returns a new TaggedDelegate per call. The cast throws if syncApi yields something other than
   * a NetworkMonitor.
   */
  fun createPaymentService(): TaggedDelegate {
    return TaggedDelegate(syncApi.get() as NetworkMonitor)
  }

  /**
   * Reads applicationContext from the holder on every call and builds a new AppConfig each time.
   * The literal 7 is passed through unchanged.
   */
  fun createContextHelper(): AppConfig {
    val appContext: Context = context.applicationContext
    // Runs before AppConfig is constructed, so the constructor is reached only after this check on
    // the context.
    Checks.checkProvidesNotNull(appContext)
    return AppConfig(appContext, 7)
  }

  /**
   * Returns a new GetUserUseCase per call. Both repository casts throw ClassCastException if the
   * provider yields another type. userRepository is read before subscriptionRepository, following
   * the argument order.
   */
  fun createUserSubscription(): GetUserUseCase {
    return GetUserUseCase(
      userRepository.get() as UserStateHolder,
      subscriptionRepository.get() as SubscriptionRepository
    )
  }
}
