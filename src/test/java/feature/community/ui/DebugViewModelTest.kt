package feature.community.ui

import androidx.test.core.app.ApplicationProvider
import app.debug.DebugRepository
import app.debug3.DebugActionId
import app.flow3.PreferenceStore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DebugViewModelTest {

    private val store = PreferenceStore(ApplicationProvider.getApplicationContext())

    // The preference store outlives the test: switch the flag off again.
    @After
    fun clear() = runBlocking { store.setBoolean(DebugActionId.COMMUNITY.getKey(), false) }

    @Test
    fun communityDebugSwitchTurnedOnInTheDebugSettingsReachesTheCommunityScreen() {
        runBlocking { store.setBoolean(DebugActionId.COMMUNITY.getKey(), true) }

        val viewModel = DebugViewModel(DebugRepository(store))
        // The stored flag is read off the main thread and lands back on it.
        var rounds = 0
        while (!viewModel.debugEnabled.value && rounds++ < 15_000) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            Thread.sleep(2)
        }

        assertTrue(viewModel.debugEnabled.value)
    }
}
