package app.inappupdate

import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.TimeUnit

/**
 * The Play Store's update service, which Play's in-app update binds, is on no device here (and only
 * a Play-signed store passes its check): Play's AppUpdateManagerFactory hands out the library's own
 * FakeAppUpdateManager, one for the run, as both the app's graph and its update screen ask it.
 */
@Implements(AppUpdateManagerFactory::class)
class ShadowAppUpdateManagerFactory {
    companion object {
        var manager: FakeAppUpdateManager? = null

        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = manager ?: FakeAppUpdateManager(context).also { manager = it }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class, shadows = [ShadowAppUpdateManagerFactory::class])
class ForceUpdateStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun clear() {
        setRemoteConfig(emptyMap())
        ShadowAppUpdateManagerFactory.manager = null
    }

    // Play services' tasks may not be awaited on the main thread.
    private fun setRemoteConfig(values: Map<String, Any>) = runBlocking(Dispatchers.IO) {
        Tasks.await(FirebaseRemoteConfig.getInstance().setDefaultsAsync(values), 10, TimeUnit.SECONDS)
    }

    /** The remote config's playstore_update forces an update that Play offers to the installed version below its minimum: the start opens Play's immediate update, not the app. */
    @Test
    fun anUpdateForcedByTheRemoteConfigStopsTheStartOnPlaysImmediateUpdate() {
        val updates = AppUpdateManagerFactory.create(ApplicationProvider.getApplicationContext()) as FakeAppUpdateManager
        updates.setUpdateAvailable(2000)
        setRemoteConfig(mapOf("playstore_update" to """{"daysBeforeSoftUpdate":null,"daysBeforeHardUpdate":null,"minVersion":1000}"""))
        launchMain()

        compose.awaitUntil { updates.isImmediateFlowVisible }
        assertTrue(compose.onAllNodes(hasTestTag("bottom-nav-home"), useUnmergedTree = true).fetchSemanticsNodes().isEmpty())
    }

    /** Past the remote config's soft days Play's flexible update is offered in the app; a download that fails shows the failure snackbar with its Retry. */
    @Test
    fun aSoftUpdateWhoseDownloadFailsShowsTheFailureSnackbar() {
        val updates = AppUpdateManagerFactory.create(ApplicationProvider.getApplicationContext()) as FakeAppUpdateManager
        updates.setUpdateAvailable(2000)
        updates.setClientVersionStalenessDays(5)
        setRemoteConfig(mapOf("playstore_update" to """{"daysBeforeSoftUpdate":1,"daysBeforeHardUpdate":null,"minVersion":0}"""))
        launchMain()

        compose.awaitUntil { updates.isConfirmationDialogVisible }
        updates.userAcceptsUpdate()
        updates.downloadStarts()
        updates.downloadFails()
        compose.awaitUntil { compose.onAllNodesWithText("The update could not be installed.").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Retry").assertIsDisplayed()
    }
}
