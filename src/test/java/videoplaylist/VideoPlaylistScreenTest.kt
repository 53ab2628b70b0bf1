package videoplaylist

import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import app.services.awaitUntil
import app.ui.feed.WatchPageServer
import app.ui.feed.scrollWatchToRails
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.eltevio.android.start.tapTab
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A watch video opens its rail's playlist, which the playlist screen loads from the GraphQL server again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class VideoPlaylistScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = WatchPageServer()
    private val page = server.page(", " + server.video("h2", "Second report"))

    @After
    fun tearDown() = server.shutdown()

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun openWatchTab() {
        launchMain()
        compose.tapTab("watch")
        compose.scrollWatchToRails()
        compose.awaitUntil { shows("Headline") }
    }

    private fun tapHeadline() = compose.onAllNodes(hasText("Headline") and hasClickAction()).onFirst().performClick()

    private val playlistRow = hasTestTag("video-playlist-item-id-1")

    /** From the Watch tab, a video opens the playlist of its rail, playing that video; a tap on another plays it. */
    @Test
    fun watchVideoOpensItsRailsPlaylist() {
        server.answers += page
        openWatchTab()
        tapHeadline()

        compose.awaitUntil { compose.onAllNodes(playlistRow).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("video-playlist-item-id-0").assertTextEquals("Headline").assertIsSelected()
        compose.onNode(playlistRow).assertTextEquals("Second report").assertIsNotSelected().performClick()
        compose.onNode(playlistRow).assertIsSelected()
        compose.onNodeWithTag("video-playlist-item-id-0").assertIsNotSelected()
    }

    /** A playlist that fails to load shows the error; Reload loads it again. */
    @Test
    fun failedPlaylistShowsTheErrorAndReloadShowsIt() {
        server.answers += page
        openWatchTab()
        server.answer(MockResponse().setResponseCode(500), page)
        tapHeadline()

        compose.awaitUntil { shows("Something went wrong") }
        compose.onNode(hasContentDescription("Reload") and hasClickAction()).performClick()
        compose.awaitUntil { compose.onAllNodes(playlistRow).fetchSemanticsNodes().isNotEmpty() }
    }
}
