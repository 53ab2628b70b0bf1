/*
 * Fills the application's injected fields from the app component, one assignment at a time, as an
 * extension on AppComponent. Most values are taken from the component's providers and cast to
 * their concrete types. Others, such as the libraries initializer, the billing lifecycle holder
 * and the worker factory, are assembled here around those values. One SubscriptionSetup instance
 * is shared by the application's subscriptionSetup field and its session store, and one
 * remote-config lookup feeds three consumers.
 */
package app.di

import android.app.Application
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import ads.params.AdParamsProvider
import analytics.AdobeAnalyticsInitializer
import analytics.AmplitudeManager
import analytics.MidRepository
import app.analytics3.AnalyticsConfig
import app.analytics3.DeviceUserPropertyReporter
import app.billing3.BillingRepository
import app.billing4.SubscriptionProductRepository
import app.work.ReceiptWorkScheduler
import app.cast.CastDependencies
import app.config2.AppConfigHolder
import app.consent.ConsentHelper
import app.debug.DebugRepository
import app.feed.continuation.SubscriptionRepository
import app.subscription.SubscriptionStatusProvider
import com.eltevio.android.core.data.worker.SendPurchaseReceiptWorker
import config.SubscriptionConfigProvider
import app.events.PushNotificationManager
import app.firebase.FirebaseConfigHolder
import app.flags.RemoteConfigManager
import app.sle.state.SleControlStateHolder
import com.eltevio.android.EltevioApplication
import com.google.android.gms.cast.framework.CastContext
import initializer.AppLibrariesInitializer
import kotlinx.coroutines.CoroutineScope
import subscription.SubscriptionSetup
import javax.inject.Provider

/**
 * Fills EltevioApplication's @Inject fields from this component (the members injector that Hilt
 * generates for an @HiltAndroidApp application).
 */
fun AppComponent.injectEltevioApplication(application: EltevioApplication) {
    val context = contextModule.applicationContext
    // Fetched once and passed to the Adobe initializer, AppConfigHolder and CastDependencies, so
    // those three get the same object.
    val remoteConfig = remoteConfigManagerProvider.get() as RemoteConfigManager
    // createContextHelper is called again for the Adobe initializer and for each receipt worker;
    // each use gets that call's own return value.
    application.appInfoProvider = createContextHelper()
    application.appLibrariesInitializer = AppLibrariesInitializer(
        AnalyticsConfig(application, DeviceUserPropertyReporter(userSettingsRepositoryProvider.get() as DebugRepository)),
        firebaseConfigHolderProvider.get() as FirebaseConfigHolder,
        scopeProvider.get() as CoroutineScope,
        amplitudeManagerProvider.get() as AmplitudeManager,
        AdobeAnalyticsInitializer(application, midRepositoryProvider.get() as MidRepository, createContextHelper(), remoteConfig),
    )
    // AnalyticsContext groups the remote config's AppConfigHolder, a ConsentHelper over the
    // application context, and the ad parameters.
    application.appLifecycleManager = AnalyticsContext(AppConfigHolder(remoteConfig), ConsentHelper(context, 1), adParamsProvider.get() as AdParamsProvider)
    application.contentSetup = content.ContentSetup()
    application.sleControlStateHolder = sleControlStateHolderProvider.get() as SleControlStateHolder
    application.notificationManager = pushNotificationManagerProvider.get() as PushNotificationManager
    // CastContext.getSharedInstance keeps the one cast context of the process.
    application.castInitializer = CastDependencies(Provider { CastContext.getSharedInstance(context) }, remoteConfig)
    // This is the same firebaseConfigHolderProvider that feeds the libraries initializer above.
    application.remoteConfigProvider = firebaseConfigHolderProvider.get() as FirebaseConfigHolder
    // One billing setup (over the app's one BillingRepository) for the application and its session store.
    val subscriptionSetup = SubscriptionSetup(billingRepositoryProvider.get() as BillingRepository)
    application.subscriptionSetup = subscriptionSetup
    // The billing lifecycle: the foreground sync of existing purchases and the pending receipt work on WorkManager.
    application.billingLifecycleManager = BillingLifecycleHolder(
        subscriptionProductRepositoryProvider.get() as SubscriptionProductRepository,
        dagger.Lazy { ReceiptWorkScheduler(WorkManager.getInstance(context)) },
    )
    // Receives the subscriptionSetup assigned just above, not a new one, plus a
    // BillingLifecycleCoroutine bound to the application.
    application.sessionStore = app.SessionStore(userSettingsRepositoryProvider.get() as DebugRepository, subscriptionSetup, BillingLifecycleCoroutine(application))
    // The workers that the app schedules, by class name, each built with its collaborators.
    val workers = mapOf<String, Provider<WorkerAssistedFactory<out ListenableWorker>>>(
        SendPurchaseReceiptWorker::class.java.name to Provider {
            // Each get of the Provider returns a new assisted factory. That factory reads the
            // component's providers only when it builds a worker, not while the application is
            // injected.
            WorkerAssistedFactory { workerContext, params ->
                SendPurchaseReceiptWorker(
                    workerContext, params,
                    subscriptionStatusProvider.get() as SubscriptionStatusProvider,
                    subscriptionRepository.get() as SubscriptionRepository,
                    subscriptionConfigProvider.get() as SubscriptionConfigProvider,
                    createContextHelper(),
                )
            }
        },
    )
    // This is WorkManager's worker factory, built from the one-entry workers map keyed by
    // SendPurchaseReceiptWorker's class name.
    application.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workers)
}
