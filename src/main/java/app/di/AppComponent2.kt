package app.di

import androidx.lifecycle.SavedStateHandle
import app.consent7.TypedHolder
import app.sessionhandler.SessionHandler
import app.session3.SessionWrapper
import app.flow3.PreferenceStore
import app.flow4.NetworkMonitor
import app.links.AppLinksLoader
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import dagger.internal.Provider
import dagger.internal.SingleCheck
import com.google.firebase.messaging.r_2

class AppComponent2(
    val component: AppComponent,
    section: ServiceContainer,
    val lifecycle: SavedStateHandle
) {
    /**
     * Property initializers run in declaration order before init, so registry is still unassigned
     * while these providers receive this. They differ only by their index, 0 through 35.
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
    val registry: Provider<Any>

    init {
        // Index 36 is kept in no field. After init it is reachable only through registry.
        val provider36 = ServiceProvider(component, section, this, 36)
        registry = SingleCheck.provider<Any>(provider36)
    }

    /**
     * Each call builds a new SessionHandler with 0 as its second argument. Nothing here caches it.
     */
    fun createSessionHandler(): SessionHandler = with(component) { SessionHandler(preferenceStoreProvider.get() as PreferenceStore, 0) }
    /**
     * A new holder per call; it reads the legal links from the app-links loader each time.
     */
    fun createConsentService(): TypedHolder = with(component) { TypedHolder { (marketingConsentRepositoryProvider.get() as AppLinksLoader).loadAppLinks() } }
    fun createNetworkMonitorGate(): SessionWrapper = with(component) { with(component) { SessionWrapper(networkMonitorProvider.get() as NetworkMonitor) } }
    /**
     * This calls createSessionHandler, so every messenger gets its own SessionHandler instance
     * rather than one shared with other callers.
     */
    fun createPushMessenger(): r_2 = with(component) { r_2(otPublishersSdkProvider.get() as OTPublishersHeadlessSDK, consentManagerProvider.get(), preferenceStoreProvider.get() as PreferenceStore, createSessionHandler()) }
}
