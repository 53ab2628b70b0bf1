/*
 * Drives PlaystoreUpdateChecker with the playstore_update entry set as Firebase Remote Config
 * defaults, with Play Core's FakeAppUpdateManager as the update source. code() reduces each check
 * to its code: -1 means nothing is offered, 0 means an offer is made and 1 means the update is
 * forced, as the asserts show. Calls within one test share the checker's state, so an offer made
 * once changes later results.
 */
package app.inappupdate

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.appinfo.AppInfoRepository
import app.di.AppComponent
import app.flags.RemoteConfigManager
import app.flow3.PreferenceStore
import application.ApplicationHolder
import com.cylara.OlderScreensHost
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * The Play Store update check that the app's start runs first (ServiceProvider case 18), driven by
 * the remote config's playstore_update entry, against Play Core's fake update manager.
 */
@RunWith(RobolectricTestRunner::class)
class PlaystoreUpdateCheckerTest {

    private lateinit var context: Context
    private lateinit var remoteConfig: FirebaseRemoteConfig
    private lateinit var updates: FakeAppUpdateManager
    private lateinit var checker: PlaystoreUpdateChecker

    @Before
    fun setUp() {
        context = ApplicationProvider.getApplicationContext()
        // Firebase as the app's start sets it up (the older screens' test host does the same).
        OlderScreensHost.start()
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val component = AppComponent(ApplicationHolder(context), null)
        updates = FakeAppUpdateManager(context)
        checker = PlaystoreUpdateChecker(
            component.remoteConfigManagerProvider.get() as RemoteConfigManager,
            updates,
            component.appInfoRepositoryProvider.get() as AppInfoRepository,
            component.preferenceStoreProvider.get() as PreferenceStore,
        )
    }

    @After
    fun tearDown() {
        // Clears the entry so that no test's playstore_update defaults remain for the next test.
        setUpdateData(null)
    }

    private fun setUpdateData(json: String?) {
        // Play services' tasks may not be awaited on the main thread.
        runBlocking(Dispatchers.IO) {
            // Passing null clears all defaults; the last test uses this to show that a missing
            // entry makes the check fail.
            Tasks.await(remoteConfig.setDefaultsAsync(if (json == null) emptyMap() else mapOf("playstore_update" to json)), 10, TimeUnit.SECONDS)
        }
    }

    /**
     * getOrThrow turns a failed check into an exception, so code() is only used where the check is
     * expected to succeed.
     */
    private fun code() = runBlocking { checker.checkUpdateVersion().getOrThrow().second }

    @Test
    fun anUpdateIsOfferedOnceForANewVersionPastTheSoftDaysAndForcedPastTheHardDays() {
        setUpdateData("""{"daysBeforeSoftUpdate":3,"daysBeforeHardUpdate":7,"minVersion":0}""")
        updates.setUpdateAvailable(42)
        updates.setClientVersionStalenessDays(1)
        // With 1 stale day, under the 3 soft days, nothing is offered.
        assertEquals(-1, code())
        updates.setUpdateAvailable(43)
        updates.setClientVersionStalenessDays(4)
        // Version 43 at 4 days is past 3 days and under 7, so it is offered as a soft update.
        assertEquals(0, code())
        // A version seen once is not offered again; past the hard days it is forced.
        assertEquals(-1, code())
        updates.setClientVersionStalenessDays(8)
        // 8 days passes the 7 hard days, so the version already offered is forced anyway.
        assertEquals(1, code())
    }

    @Test
    fun aVersionSeenBeforeItsSoftDaysIsOfferedOnceTheyPass() {
        setUpdateData("""{"daysBeforeSoftUpdate":3,"daysBeforeHardUpdate":7,"minVersion":0}""")
        updates.setUpdateAvailable(44)
        updates.setClientVersionStalenessDays(1)
        assertEquals(-1, code())
        updates.setClientVersionStalenessDays(4)
        // Seeing version 44 at day 1 without an offer does not count as offering it, so at day 4
        // it is still offered.
        assertEquals(0, code())
    }

    @Test
    fun anInstalledVersionBelowTheMinimumIsAlwaysForcedAndNoDataMeansNoCheck() {
        setUpdateData("""{"daysBeforeSoftUpdate":null,"daysBeforeHardUpdate":null,"minVersion":1000}""")
        updates.setUpdateAvailable(2000)
        // Both day limits are null, but the installed version is below minVersion 1000, so the
        // update is forced.
        assertEquals(1, code())
        updates.setUpdateNotAvailable()
        // With no update available, the minimum alone gives -1.
        assertEquals(-1, code())
        setUpdateData(null)
        // With no entry, the check returns a failure rather than a code.
        assertTrue(runBlocking { checker.checkUpdateVersion() }.isFailure)
    }
}
