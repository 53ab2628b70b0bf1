package activity

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.model.KillSwitchType
import app.services.showScreen
import app.ui3.KillSwitch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppKillSwitchDialogTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun hardKillSwitchOffersTheUpdateAndItsCloseEndsTheApp() {
        var dismissed = false
        var updatedWith: Any? = null
        val scenario = showScreen {
            AppKillSwitchDialog(KillSwitch(KillSwitchType.HARD, "App retired", "Please update to go on."), { dismissed = true }, { updatedWith = it })
        }
        lateinit var activity: ComponentActivity
        scenario.onActivity { activity = it }

        compose.onNodeWithText("App retired").assertIsDisplayed()
        compose.onNodeWithText("Please update to go on.").assertIsDisplayed()
        compose.onNodeWithText("Update").performClick()
        assertSame(activity, updatedWith)

        compose.onNodeWithText("Close").performClick()
        assertTrue(activity.isFinishing)
        assertFalse(dismissed)
    }
}
