package app.consent3

import android.content.Context
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.flow3.PreferenceStore
import app.sessionhandler.SessionHandler
import application.ApplicationHolder
import com.cylara.OlderScreensHost
import com.google.firebase.messaging.SessionHolder
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Onboarding's consent step (SessionHolder.applyConsent, as AppViewModelComponent.createConsentMessenger builds it): the user's
 * OneTrust choice is stored for the app (ONE_TRUST_CONSENT, which the Parse.ly start reads) and
 * passed on as the measurement consent that the article page reads (b_2.measurementConsent).
 */
@RunWith(RobolectricTestRunner::class)
@Suppress("DEPRECATION")
class ConsentMessengerTest {

    private lateinit var context: Context
    private lateinit var component: AppComponent
    private lateinit var store: PreferenceStore

    @Before
    fun setUp() {
        context = ApplicationProvider.getApplicationContext()
        OlderScreensHost.start()
        component = AppComponent(ApplicationHolder(context), null)
        store = component.preferenceStoreProvider.get() as PreferenceStore
    }

    @After
    fun tearDown() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit()
        runBlocking {
            store.remove("ONE_TRUST_CONSENT")
            store.remove("COMSCORE_CONSENT")
        }
    }

    /** The consent SDK stand-in keeps the user's choice as its banner saves it (1 accept, 0 reject). */
    private fun choose(status: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("OT_CONSENT_STATUS", status).commit()
    }

    private fun messenger() = SessionHolder(
        component.otPublishersSdkProvider.get() as OTPublishersHeadlessSDK,
        component.consentManagerProvider.get(),
        store,
        SessionHandler(store, 0),
    )

    @Test
    fun theChoiceIsStoredAndReachesTheArticleConsent() = runBlocking {
        val article = b_2(SessionHandler(store, 0), store)
        choose(0)
        messenger().applyConsent()
        assertEquals(0, store.getInt("ONE_TRUST_CONSENT"))
        assertEquals("0", article.measurementConsent())

        choose(1)
        messenger().applyConsent()
        assertEquals(1, store.getInt("ONE_TRUST_CONSENT"))
        assertEquals("", article.measurementConsent())
    }
}
