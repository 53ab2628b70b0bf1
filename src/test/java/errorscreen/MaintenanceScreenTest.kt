/*
 * Renders the maintenance screen in the app theme and checks its headline, the read-out of the
 * button tagged button_id, and that invoking its click action calls the passed lambda once.
 */
package errorscreen

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.ui.byTag
import app.ui.showInTheme
import app.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaintenanceScreenTest {

    /** The maintenance screen (the start's maintenance state) tells the user and hands the Update tap to its caller. */
    @Test
    fun showsTheNoticeAndItsButtonReachesTheCaller() {
        var taps = 0
        val root = showInTheme { MaintenanceScreen { taps++ } }

        assertTrue(root.texts().contains("We'll be right back"))
        val button = root.byTag("button_id")
        // The description is compared as a list because the semantics property holds one string
        // per description set.
        assertEquals(listOf("Update"), button.config[SemanticsProperties.ContentDescription])
        button.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, taps)
    }
}
