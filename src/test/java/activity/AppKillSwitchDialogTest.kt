package activity

import android.app.Activity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.inappupdate.ShadowAppUpdateManagerFactory
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class AppKillSwitchDialogTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // The remote config outlives the test: no switch again.
    @After
    fun clear() {
        setRemoteConfig(emptyMap())
        ShadowAppUpdateManagerFactory.manager = null
    }

    // Play services' tasks may not be awaited on the main thread.
    private fun setRemoteConfig(values: Map<String, Any>) = runBlocking(Dispatchers.IO) {
        Tasks.await(FirebaseRemoteConfig.getInstance().setDefaultsAsync(values), 10, TimeUnit.SECONDS)
    }

    /** The remote config's hard app_kill_switch stops the start on its dialog, before the app; its Close ends the app. */
    @Test
    fun theRemoteHardKillSwitchStopsTheStartAndItsCloseEndsTheApp() {
        setRemoteConfig(mapOf("app_kill_switch" to """{"type":"hard","title":"App retired","message":"Please update to go on."}"""))
        lateinit var activity: Activity
        launchMain().onActivity { activity = it }

        compose.awaitUntil { compose.onAllNodesWithText("App retired").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Please update to go on.").assertIsDisplayed()
        assertTrue(compose.onAllNodes(hasTestTag("bottom-nav-home"), useUnmergedTree = true).fetchSemanticsNodes().isEmpty())

        compose.onNodeWithText("Close").performClick()
        assertTrue(activity.isFinishing)
    }

    /** With the remote config's Play update check set and no update offered by Play, the hard kill switch still stops the start on its dialog. */
    @Test
    @Config(shadows = [ShadowAppUpdateManagerFactory::class])
    fun theKillSwitchStopsTheStartAlsoWhenPlayOffersNoUpdate() {
        setRemoteConfig(mapOf(
            "playstore_update" to """{"daysBeforeSoftUpdate":null,"daysBeforeHardUpdate":null,"minVersion":0}""",
            "app_kill_switch" to """{"type":"hard","title":"App retired","message":"Please update to go on."}""",
        ))
        launchMain()

        compose.awaitUntil { compose.onAllNodesWithText("App retired").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodes(hasTestTag("bottom-nav-home"), useUnmergedTree = true).fetchSemanticsNodes().isEmpty())
    }
}
