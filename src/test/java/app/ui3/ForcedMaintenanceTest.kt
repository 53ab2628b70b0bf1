package app.ui3

import android.content.Context
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.debug3.DebugActionId
import app.flow3.PreferenceStore
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ForcedMaintenanceTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val store = PreferenceStore(ApplicationProvider.getApplicationContext<Context>())

    // The preference store outlives the test: turn the flag off again.
    @After
    fun clear() = runBlocking { store.setBoolean(DebugActionId.FORCE_MAINTENANCE.key, false) }

    /**
     * The debug flag FORCE_MAINTENANCE, stored as the debug section stores its switches, puts the start into
     * maintenance; with the flag off again, the maintenance screen's Update goes on to the app.
     */
    @Test
    fun forcedMaintenanceShowsTheMaintenanceScreenUntilTheFlagIsOff() {
        runBlocking { store.setBoolean(DebugActionId.FORCE_MAINTENANCE.key, true) }
        launchMain()

        compose.awaitUntil { compose.onAllNodes(hasText("We'll be right back")).fetchSemanticsNodes().isNotEmpty() }
        runBlocking { store.setBoolean(DebugActionId.FORCE_MAINTENANCE.key, false) }
        compose.onNodeWithTag("button_id").performClick()

        compose.awaitUntil { compose.onAllNodes(hasTestTag("bottom-nav-watch"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
