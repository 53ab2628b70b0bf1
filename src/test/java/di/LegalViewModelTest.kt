/*
 * Builds the legal view model with a real preference store and fixed links, waits for its first
 * LegalStateData, and checks the rows it lists with and without a stored consent value. legalItems
 * collects the state on a background coroutine while the test thread advances the main looper, so
 * work posted there can finish. The test sets or removes the consent key before each build and
 * removes it again at the end, because the store persists across tests.
 */
package di

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.consent.ConsentHelper
import app.consent7.TypedHolder
import app.flow3.PreferenceStore
import app.model.AppLink
import app.settings.items.BoldTypefaceLoader
import app.settings.items.OpenInCustomTab
import app.sessionhandler.SessionHandler
import com.eltevio.android.R
import com.google.firebase.messaging.SessionHolder
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import consent.ConsentChecker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LegalViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Shared by the view model's collaborators and by the test, so values written here are what
     * the view model reads.
     */
    private val store = PreferenceStore(context)
    /**
     * The first six links are the ones the row actions point to; the cookie row is checked against
     * the third.
     */
    private val links = AppLink("ads.html", "privacy.html", "cookies.html", "ca.html", "terms.html", "nielsen.html", "", "", "", "", "", "")

    /** The settings' legal block as ServiceProvider case 12 builds its view model, once its list has loaded. */
    private fun legalItems(): LegalStateData {
        val viewModel = LegalViewModel(
            ConsentHelper(context, 1),
            SessionHolder(OTPublishersHeadlessSDK(context), null, store, SessionHandler(store, 0)),
            TypedHolder { links },
            ConsentChecker(SessionHandler(store, 0)),
        )
        // first suspends until a LegalStateData arrives and skips any earlier state, so the cast
        // cannot fail after that filter.
        val loaded = CoroutineScope(Dispatchers.Default).async { viewModel.state.first { it is LegalStateData } as LegalStateData }
        var frames = 0
        // Up to 15,000 rounds of a 16 ms looper frame plus a 2 ms sleep, about 30 s of wall time.
        // The await below then rethrows any error, or blocks if the state never arrived.
        while (!loaded.isCompleted && frames++ < 15_000) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS)
            Thread.sleep(2)
        }
        return runBlocking { loaded.await() }
    }

    @Test
    fun privacyChoicesFollowThePrivacyPolicyOnlyOnceTheConsentStepHasRun() {
        // Starts from no stored consent so the first build sees the unset case.
        runBlocking { store.remove("ONE_TRUST_CONSENT") }
        val withoutConsent = legalItems().items
        assertEquals(
            listOf(R.string.settings_legal_ad_choices, R.string.settings_legal_privacy_policy, R.string.settings_legal_ca_notice,
                R.string.settings_legal_cookie_notice, R.string.settings_legal_term_of_service, R.string.settings_legal_nielsen),
            withoutConsent.map { it.titleTextId },
        )
        // Index 3 is the cookie notice in the list above; its action opens the cookies link in a
        // custom tab.
        assertEquals(OpenInCustomTab("cookies.html"), withoutConsent[3].action)

        runBlocking { store.setInt("ONE_TRUST_CONSENT", 1) }
        val withConsent = legalItems().items
        // With consent stored, index 2 becomes privacy choices instead of the CA notice, and the
        // size check shows the list stays at six rows.
        assertEquals(R.string.settings_legal_privacy_choices, withConsent[2].titleTextId)
        assertEquals(BoldTypefaceLoader.INSTANCE, withConsent[2].action)
        assertEquals(6, withConsent.size)
        runBlocking { store.remove("ONE_TRUST_CONSENT") }
    }
}
