package app.home

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.ConcurrentLinkedQueue

/** The app starts on home, which shows the home page that the GraphQL server (graphql_server_url) answers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class HomeScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The answers to the GraphQL queries, in order; the last one stays. */
    private val answers = ConcurrentLinkedQueue<String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = if (answers.size > 1) answers.poll()!! else answers.peek()!!
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        start(8080)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun story(id: Int, position: String, title: String) =
        """{"id": $id, "authors": "Writer $id", "thumbnail": "https://example.test/$id.jpg", "thumbnail_position": "$position",
            "title": "$title", "url": "https://example.test/s$id", "type": "article", "thumbnail_aspect_ratio": "16/9",
            "duration": null, "eyebrowText": null, "eyebrowColor": null, "eyebrowTextColor": null,
            "selritiaEntries": null, "selritiaSettings": null}"""

    private val page =
        """{"data": {"announcement": null, "editorial_blocks": {"edges": [{"node": {"id": "page1", "editorBlocks": [
            {"__typename": "CoreHeading", "type": "core/heading", "attributes": {"content": "Top stories", "level": 2.0}},
            {"__typename": "RkvStorylines", "type": "rkv/storylines", "apiVersion": 1, "data": [
                ${story(1, "bottom", "Harbour bridge reopens")}, ${story(2, "bottom", "Council votes on budget")}]},
            {"__typename": "CoreHeading", "type": "core/heading", "attributes": {"content": "Elsewhere", "level": 2.0}},
            {"__typename": "RkvFeed", "type": "rkv/feed", "apiVersion": 1, "blockEditorCategoryName": null, "data": [
                {"authors": null, "id": 11, "thumbnail": "https://example.test/v11.jpg", "title": "Harbour ferry video", "thumbnail_position": null,
                 "url": "https://example.test/v11", "thumbnail_aspect_ratio": null, "type": "video", "duration": "01:01",
                 "eyebrowText": null, "eyebrowColor": null, "eyebrowTextColor": null}]},
            {"__typename": "RkvShowPanel", "apiVersion": 1, "blockEditorCategoryName": null, "innerBlocks": [
                {"__typename": "RkvShowPanelShow", "apiVersion": 1, "blockEditorCategoryName": null,
                 "attributes": {"name": "Morning Show", "slug": "morning-show", "termId": 5},
                 "showImages": {"coverImage": null, "thumbnailImage": "https://example.test/ms.jpg", "appThumbnailImage": null}}]}]}}]}}}"""

    @Test
    fun theAppStartsOnHomeAndShowsTheHomePageSectionsAndRails() {
        answers += page
        launchMain()

        compose.awaitUntil { compose.onAllNodesWithText("Harbour bridge reopens").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("home-list-id").assertIsDisplayed()
        compose.onNodeWithText("Top stories").assertIsDisplayed()
        // The feed's videos show as a rail carousel at the end of the list.
        compose.onNodeWithTag("home-list-id").performScrollToNode(hasText("Harbour ferry video"))
        compose.onNodeWithText("Harbour ferry video").assertIsDisplayed()
        // A show panel shows as a small rail of its shows.
        compose.onNodeWithTag("home-list-id").performScrollToNode(hasText("Morning Show"))
        compose.onNodeWithTag("rail-small-id-morning-show").assertIsDisplayed()
    }
}
