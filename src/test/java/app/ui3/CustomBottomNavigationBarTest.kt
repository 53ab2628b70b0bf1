package app.ui3

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.services.awaitUntil
import com.adobe.marketing.mobile.MobileCore
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.eltevio.android.start.tapTab
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.ContentStandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class CustomBottomNavigationBarTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // Home's page comes from the app's GraphQL server (graphql_server_url, port 8080): the content stand-in.
    init {
        ContentStandInServer.start(8080)
    }

    @After
    fun tearDown() = ContentStandInServer.stop()

    private fun shows(tag: String) = compose.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty()

    /** From the start on home, the app's bottom bar opens settings and back home; each tap reaches the app's analytics as a navigation bar click. */
    @Test
    fun theBottomBarGoesBetweenItsDestinationsAndTracksEachTap() {
        MobileCore.actions.clear()
        launchMain()
        compose.awaitUntil { shows("home-list-id") }

        compose.tapTab("settings")
        compose.awaitUntil { shows("settings_header") && !shows("home-list-id") }
        compose.tapTab("home")
        compose.awaitUntil { shows("home-list-id") && !shows("settings_header") }

        val clicks = MobileCore.actions.map { it.first }.filter { it.orEmpty().startsWith("navigation bar click:") }
        assertTrue(clicks.toString(), clicks == listOf("navigation bar click:settings", "navigation bar click:home"))
    }
}
