/*
 * Exercises the open-source licenses screens under StartApplication. One test launches the main
 * app, reaches the licenses list through Settings, opens one library's license and returns with
 * Back. The other composes the details screen directly with a null id and expects the generic
 * error text.
 */
package osslicenses

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.compose.lambda.scrollSettingsTo
import app.services.awaitUntil
import app.services.showScreen
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class OssLicensesScreenTest {
    /**
     * The empty rule launches no activity of its own; launchMain and showScreen provide the
     * content it inspects.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Settings' about section opens the licenses list from the bundled data; a library opens its license, back the list. */
    @Test
    fun settingsAboutOpensTheLicensesAndALibrarysLicense() {
        launchMain()
        // Scrolls the settings list so the about-section button is in view before the click.
        compose.scrollSettingsTo("settings_about_licenses_button")
        compose.onNodeWithTag("settings_about_licenses_button").performClick()
        // Both conditions must hold: the list entry appears and the settings header is gone. This
        // proves the list replaced Settings rather than sitting beside it.
        compose.awaitUntil {
            compose.onAllNodesWithText("androidx.activity:activity").fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodesWithTag("settings_header").fetchSemanticsNodes().isEmpty()
        }
        compose.onNodeWithText("Open source licenses").assertExists()
        // The entry may lie past the first screen, so the scrollable list is scrolled until that
        // node exists.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("androidx.browser:browser"))
        compose.onNodeWithText("androidx.browser:browser").performClick()

        compose.awaitUntil { compose.onAllNodesWithText("The Apache Software License", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The details page keeps the library's name as its heading alongside the license text.
        compose.onNodeWithText("androidx.browser:browser").assertExists()

        compose.onNodeWithContentDescription("Back").performClick()
        // The license text disappearing marks the return. The next two asserts confirm that the
        // list and its title are back.
        compose.awaitUntil { compose.onAllNodesWithText("The Apache Software License", substring = true).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("androidx.browser:browser").assertExists()
        compose.onNodeWithText("Open source licenses").assertExists()
    }

    /** A licence id that the bundled data doesn't hold shows the generic error message, not an empty page. */
    @Test
    fun anUnknownLicenseShowsTheGenericError() {
        // Null stands for an id the bundled data has no entry for.
        showScreen { OssLicensesDetailsScreen(null, onBack = {}) }
        compose.onNodeWithText("Something went wrong. Please try again later.").assertExists()
    }
}
