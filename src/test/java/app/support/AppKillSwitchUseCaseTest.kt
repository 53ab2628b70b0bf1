/*
 * Exercises AppKillSwitchUseCase.checkKillSwitch against Firebase Remote Config, with
 * app_kill_switch set through the config's defaults rather than a fetch. setUp builds the use case
 * from the AppComponent's remote config manager and preference store. Each test then sets the
 * switch JSON and calls the check several times, because whether a switch is shown depends on the
 * checks that came before. tearDown clears the defaults so that the next test starts with no
 * switch.
 */
package app.support

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.flags.RemoteConfigManager
import app.flow3.PreferenceStore
import app.model.KillSwitchType
import application.ApplicationHolder
import com.cylara.OlderScreensHost
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * The kill switch that the app's start checks (ServiceProvider case 18), built from the app
 * component's remote config and preference store, driven by the remote config's app_kill_switch.
 */
@RunWith(RobolectricTestRunner::class)
class AppKillSwitchUseCaseTest {

    private lateinit var remoteConfig: FirebaseRemoteConfig
    private lateinit var useCase: AppKillSwitchUseCase

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Firebase as the app's start sets it up (the older screens' test host does the same).
        OlderScreensHost.start()
        // The defaults are set on the instance getInstance returns here, which the test expects
        // RemoteConfigManager to read as well.
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val component = AppComponent(ApplicationHolder(context), null)
        useCase = AppKillSwitchUseCase(
            component.remoteConfigManagerProvider.get() as RemoteConfigManager,
            component.preferenceStoreProvider.get() as PreferenceStore,
        )
    }

    @After
    fun tearDown() {
        // Empty defaults remove app_kill_switch, so no switch carries over into the next test.
        setSwitch(null)
    }

    private fun setSwitch(json: String?) {
        // Play services' tasks may not be awaited on the main thread.
        runBlocking(Dispatchers.IO) {
            // Waits at most 10 seconds, so a stuck task fails the test instead of hanging it.
            Tasks.await(remoteConfig.setDefaultsAsync(if (json == null) emptyMap() else mapOf("app_kill_switch" to json)), 10, TimeUnit.SECONDS)
        }
    }

    @Test
    fun aSwitchWithAFrequencyShowsOnceEveryFrequencyPlusOneChecks() = runBlocking {
        setSwitch("""{"type":"hard","title":"Down","message":"Back soon","frequency":2}""")
        // Six checks in a row; with frequency 2 the switch shows on check 1, is skipped on checks
        // 2 and 3 and shows again on check 4, once every 2 + 1 = 3 checks.
        val shown = (1..6).map { useCase.checkKillSwitch() }
        // The JSON type hard maps to KillSwitchType.HARD, and the message is passed through.
        assertEquals(KillSwitchType.HARD, shown[0]!!.type)
        assertEquals("Back soon", shown[0]!!.message)
        assertEquals(listOf(true, false, false, true, false, false), shown.map { it != null })
    }

    @Test
    fun aSwitchWithoutFrequencyShowsEveryTimeAndABadOneNever() = runBlocking {
        setSwitch("""{"type":"unavailable","title":"Gone","message":"Closed"}""")
        assertEquals(KillSwitchType.UNAVAILABLE, useCase.checkKillSwitch()!!.type)
        // Without a frequency, consecutive checks both return the switch.
        assertEquals(KillSwitchType.UNAVAILABLE, useCase.checkKillSwitch()!!.type)
        setSwitch("""{"type":"sideways","title":"?","message":"?"}""")
        // An unknown type gives null, and the UNAVAILABLE switch that was shown before is not
        // returned again.
        assertNull(useCase.checkKillSwitch())
        setSwitch("")
        assertNull(useCase.checkKillSwitch())
    }
}
