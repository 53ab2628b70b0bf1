/*
 * Builds view models and a few related services for Hilt. Each of the 36 view-model classes is
 * tied to a ServiceProvider carrying its own index, and one more indexed provider, cached, serves
 * the single assisted view model. Every provider receives the application component, a
 * ServiceContainer and this object. Hilt calls getHiltViewModelMap and getHiltViewModelAssistedMap
 * to find a view model's provider by class. The create methods build a fresh helper object on
 * every call, from bindings held by the application component.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import app.consent7.TypedHolder
import app.sessionhandler.SessionHandler
import app.session3.SessionWrapper
import app.flow3.PreferenceStore
import app.flow4.NetworkMonitor
import app.links.AppLinksLoader
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import androidx.lifecycle.ViewModel
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import dagger.internal.Provider
import dagger.internal.SingleCheck
import com.google.firebase.messaging.SessionHolder

/**
 * The three constructor values are passed on to the providers; component and lifecycle are also
 * kept as properties, while section is used only while the providers are created.
 */
class AppViewModelComponent(
    val component: AppComponent,
    section: ServiceContainer,
    val lifecycle: SavedStateHandle
) : ViewModelComponent, GeneratedComponent, ViewModelFactoriesEntryPoint {
    /**
     * The providers differ only in their index argument, so each index must line up with the map
     * entry that uses the field in viewModelMap: provider0 serves app.debug.DebugViewModel, and so
     * on up to provider35 for the feed's WatchViewModel. Renumbering a field without changing its
     * entry would hand Hilt the wrong provider.
     */
    val provider0 = ServiceProvider(component, section, this, 0)
    val provider1 = ServiceProvider(component, section, this, 1)
    val provider2 = ServiceProvider(component, section, this, 2)
    val provider3 = ServiceProvider(component, section, this, 3)
    val provider4 = ServiceProvider(component, section, this, 4)
    val provider5 = ServiceProvider(component, section, this, 5)
    val provider6 = ServiceProvider(component, section, this, 6)
    val provider7 = ServiceProvider(component, section, this, 7)
    val provider8 = ServiceProvider(component, section, this, 8)
    val provider9 = ServiceProvider(component, section, this, 9)
    val provider10 = ServiceProvider(component, section, this, 10)
    val provider11 = ServiceProvider(component, section, this, 11)
    val provider12 = ServiceProvider(component, section, this, 12)
    val provider13 = ServiceProvider(component, section, this, 13)
    val provider14 = ServiceProvider(component, section, this, 14)
    val provider15 = ServiceProvider(component, section, this, 15)
    val provider16 = ServiceProvider(component, section, this, 16)
    val provider17 = ServiceProvider(component, section, this, 17)
    val provider18 = ServiceProvider(component, section, this, 18)
    val provider19 = ServiceProvider(component, section, this, 19)
    val provider20 = ServiceProvider(component, section, this, 20)
    val provider21 = ServiceProvider(component, section, this, 21)
    val provider22 = ServiceProvider(component, section, this, 22)
    val provider23 = ServiceProvider(component, section, this, 23)
    val provider24 = ServiceProvider(component, section, this, 24)
    val provider25 = ServiceProvider(component, section, this, 25)
    val provider26 = ServiceProvider(component, section, this, 26)
    val provider27 = ServiceProvider(component, section, this, 27)
    val provider28 = ServiceProvider(component, section, this, 28)
    val provider29 = ServiceProvider(component, section, this, 29)
    val provider30 = ServiceProvider(component, section, this, 30)
    val provider31 = ServiceProvider(component, section, this, 31)
    val provider32 = ServiceProvider(component, section, this, 32)
    val provider33 = ServiceProvider(component, section, this, 33)
    val provider34 = ServiceProvider(component, section, this, 34)
    val provider35 = ServiceProvider(component, section, this, 35)
    /**
     * The cached provider behind the assisted map, assigned in init because its underlying
     * provider is held in a local rather than a field.
     */
    val registry: Provider<Any>

    init {
        // Index 36 comes after the last field provider, 35, and this provider is reachable only
        // through registry.
        val provider36 = ServiceProvider(component, section, this, 36)
        // SingleCheck keeps the first object it returns, so every call of
        // getHiltViewModelAssistedMap, which calls registry.get(), sees the same factory. The
        // beacon ProfileViewModel appears only in that map, not in viewModelMap.
        registry = SingleCheck.provider<Any>(provider36)
    }

    /**
     * Each call builds a new handler from the app-wide preference store and a fixed 0.
     * createConsentMessenger calls this as well, so each messenger gets its own handler.
     */
    fun createSessionHandler(): SessionHandler = with(component) { SessionHandler(preferenceStoreProvider.get() as PreferenceStore, 0) }
    /**
     * A new holder per call; it reads the legal links from the app-links loader each time.
     */
    fun createConsentService(): TypedHolder = with(component) { TypedHolder { (marketingConsentRepositoryProvider.get() as AppLinksLoader).loadAppLinks() } }
    /**
     * Each call wraps the network monitor in a new wrapper.
     */
    fun createNetworkMonitorGate(): SessionWrapper = with(component) { SessionWrapper(networkMonitorProvider.get() as NetworkMonitor) }
    /**
     * Combines the headless consent SDK, the consent manager and the preference store from the
     * application component with a new session handler. Each `as` cast throws ClassCastException
     * if the component's provider yields another type.
     */
    fun createConsentMessenger(): SessionHolder = with(component) { SessionHolder(otPublishersSdkProvider.get() as OTPublishersHeadlessSDK, consentManagerProvider.get(), preferenceStoreProvider.get() as PreferenceStore, createSessionHandler()) }

    /** The view models' providers by class name, as Hilt's view-model map binds them. */
    fun viewModelMap(): ImmutableMap<String, Provider<*>> {
        // The expected size of 36 matches the entries below. Keys are full class names, so
        // app.debug.DebugViewModel and feature.community.ui.DebugViewModel stay separate, as do
        // the two OnboardingViewModel classes. build() throws IllegalArgumentException if the same
        // name is put twice.
        val builder = ImmutableMap.builderWithExpectedSize<String, Provider<*>>(36)
        builder.put(app.debug.DebugViewModel::class.java.name, provider0)
        builder.put(ama.AmaViewModel::class.java.name, provider1)
        builder.put(app.ui.amplitude.ViewModelState::class.java.name, provider2)
        builder.put(app.article.ArticleViewModel::class.java.name, provider3)
        builder.put(audio.controller.ControllerViewModel::class.java.name, provider4)
        builder.put(feature.onboarding.beacon.EmailStepViewModel::class.java.name, provider5)
        builder.put(feature.onboarding.beacon.WelcomeBackViewModel::class.java.name, provider6)
        builder.put(feature.community.ui.DebugViewModel::class.java.name, provider7)
        builder.put(dashboard.UserViewModel::class.java.name, provider8)
        builder.put(app.splash.SplashViewModel::class.java.name, provider9)
        builder.put(account.forgotpassword.ForgotPasswordViewModel::class.java.name, provider10)
        builder.put(app.home.HomeViewModel::class.java.name, provider11)
        builder.put(di.LegalViewModel::class.java.name, provider12)
        builder.put(listen.playback.ListenViewModel::class.java.name, provider13)
        builder.put(feature.listing.ListingViewModel::class.java.name, provider14)
        builder.put(app.livetv.player.LiveTvPlayerViewModel::class.java.name, provider15)
        builder.put(app.auth3.LoginViewModel::class.java.name, provider16)
        builder.put(subscription.manage.ManageSubscriptionViewModel::class.java.name, provider17)
        builder.put(app.ui3.OnboardingViewModel::class.java.name, provider18)
        builder.put(newsletter.NewsletterViewModel::class.java.name, provider19)
        builder.put(app.notification.settings.NotificationChannelViewModel::class.java.name, provider20)
        builder.put(app.notification.settings.NotificationSettingsViewModel::class.java.name, provider21)
        builder.put(app.onboarding.OnboardingViewModel::class.java.name, provider22)
        builder.put(osslicenses.OssLicensesViewModel::class.java.name, provider23)
        builder.put(otp.OtpLoginViewModel::class.java.name, provider24)
        builder.put(app.profile2.ProfileViewModel::class.java.name, provider25)
        builder.put(account.register.RegisterViewModel::class.java.name, provider26)
        builder.put(app.compose.lambda.SettingsViewModel::class.java.name, provider27)
        builder.put(app.shorts2.ShortsViewModel::class.java.name, provider28)
        builder.put(preview.SleViewModel::class.java.name, provider29)
        builder.put(subscription.entrypoint.SubscriptionEntryViewModel::class.java.name, provider30)
        builder.put(app.billing5.SubscriptionViewModel::class.java.name, provider31)
        builder.put(app.ui.dispatch.SellaLixViewModel::class.java.name, provider32)
        builder.put(app.compose.screens.VodPlayerViewModel::class.java.name, provider33)
        builder.put(app.videoplaylist.PlaylistViewModel::class.java.name, provider34)
        builder.put(app.ui.feed.WatchViewModel::class.java.name, provider35)
        return builder.build()
    }

    /**
     * LazyClassKeyMap lets Hilt look up entries by Class while the map itself holds only names.
     * The cast is unchecked, so every provider from index 0 to 35 must yield a ViewModel; a wrong
     * type surfaces only where Hilt uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> =
        LazyClassKeyMap.of(viewModelMap()) as Map<Class<*>, javax.inject.Provider<ViewModel>>

    /** The one view model built with a creation callback: its assisted factory is the registry. */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> =
        LazyClassKeyMap.of(ImmutableMap.of(feature.onboarding.beacon.ProfileViewModel::class.java.name, registry.get()))
}
