package di

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import app.flow3.PreferenceStore
import app.services.awaitUntil
import com.eltevio.android.dependencies.onetrust.OneTrustActivity
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.eltevio.android.start.tapTab
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class PrivacyChoicesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = PreferenceStore(context)

    @After
    @Suppress("DEPRECATION")
    fun tearDown() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit()
        runBlocking {
            store.remove("ONE_TRUST_CONSENT")
            store.remove("COMSCORE_CONSENT")
        }
    }

    /** Settings' "Privacy choices" opens the consent preference center over the app; the refusal made there is stored and applied to measurement when settings show again. */
    @Test
    fun privacyChoicesOpenThePreferenceCenterAndTheRefusalIsStored() {
        val main = launchMain()
        compose.tapTab("settings")
        // The legal section tags each row by its title; the privacy-choices row alone goes untagged.
        val privacyChoices = hasTestTag("") and hasParent(hasTestTag("settings_legal_section"))
        compose.awaitUntil { compose.onAllNodes(privacyChoices).fetchSemanticsNodes().isNotEmpty() }
        // The start's consent step has run and no choice has been made yet.
        assertEquals(-1, runBlocking { store.getInt("ONE_TRUST_CONSENT") })

        compose.onNode(privacyChoices).performScrollTo().performClick()
        val started = shadowOf(context as Application).nextStartedActivity
        assertEquals(OneTrustActivity::class.java.name, started.component!!.className)
        assertEquals("TYPE_PREFERENCE", started.getStringExtra("SCREEN_TYPE"))

        // Android stops the app under the preference center and starts the app again when it closes.
        main.moveToState(Lifecycle.State.CREATED)
        val center = Robolectric.buildActivity(OneTrustActivity::class.java, started).create().start().resume().get()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(center.isFinishing)
        main.moveToState(Lifecycle.State.RESUMED)

        compose.awaitUntil { runBlocking { store.getInt("ONE_TRUST_CONSENT") } == 0 }
        assertEquals("0", runBlocking { store.getString("COMSCORE_CONSENT") })
        compose.onNode(privacyChoices).assertExists()
    }
}
