package app.ui.feed

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.eltevio.android.start.tapTab
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class WatchScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // The screen loads twice as it opens: its view model's own load, and the reload when it first resumes.
    private val server = WatchPageServer()
    private val watchAnswers = server.answers

    @After
    fun tearDown() = server.shutdown()

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun openWatchTab() {
        launchMain()
        compose.tapTab("watch")
    }

    /** From the start, the bottom bar's Watch tab shows the watch page's rails and their videos. */
    @Test
    fun watchTabShowsTheWatchPageRails() {
        watchAnswers += page()
        openWatchTab()

        compose.scrollWatchToRails()
        compose.awaitUntil { shows("Headline") }
        assertTrue(shows("top-news"))
    }

    /** A watch page that fails to load shows the error with its reload button; reloading shows the rails. */
    @Test
    fun failedWatchPageShowsTheErrorAndReloadShowsTheRails() {
        watchAnswers += MockResponse().setResponseCode(500)
        watchAnswers += MockResponse().setResponseCode(500)
        watchAnswers += page()
        openWatchTab()

        compose.awaitUntil { shows("Something went wrong") }
        assertTrue(!shows("Headline"))
        compose.onNode(hasContentDescription("Reload") and hasClickAction()).performClick()

        compose.scrollWatchToRails()
        compose.awaitUntil { shows("Headline") }
    }

    private fun page() = server.page()
}
