package app.article

import android.app.PendingIntent
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.services.awaitUntil
import com.eltevio.android.MainActivity
import com.eltevio.android.core.ui.launcher.SharesheetReceiver
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/** The article and listing screens, opened from home as a reader does, over the app's GraphQL server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ArticleScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // The app's GraphQL server (graphql_server_url): answers by operation; an operation's answers are taken in turn,
    // the last one for every later request. The variables of each Article and ArticlePage request are kept.
    private val answers = mutableMapOf<String, MutableList<MockResponse>>()
    private val asked = CopyOnWriteArrayList<JSONObject>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(answers) {
                val body = JSONObject(request.body.readUtf8())
                val operation = body.optString("operationName")
                if (operation != "Homepage") asked += body
                val queue = answers[operation] ?: return MockResponse().setResponseCode(404)
                if (queue.size > 1) queue.removeFirst() else queue.first()
            }
        }
        start(8080)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun answer(operation: String, vararg responses: MockResponse) = synchronized(answers) {
        answers.getOrPut(operation) { mutableListOf() } += responses
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun loading() =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isNotEmpty()

    /** The home page: one storyline (its hero, "Story 1") and the politics listing's load-more button. */
    private fun openHome(): ActivityScenario<MainActivity> {
        answer(
            "Homepage",
            json(
                """{"data": {"announcement": null, "editorial_blocks": {"edges": [{"node": {"id": "p", "editorBlocks": [
                  {"__typename": "RkvStorylines", "type": "rkv/storylines", "apiVersion": 1, "data": [
                    {"id": 1, "authors": "Writer 1", "thumbnail": "https://example.test/1.jpg", "thumbnail_position": "bottom",
                     "title": "Story 1", "url": "https://example.test/s1", "type": "article", "thumbnail_aspect_ratio": "16/9",
                     "duration": null, "eyebrowText": null, "eyebrowColor": null, "eyebrowTextColor": null,
                     "selritiaEntries": null, "selritiaSettings": null}]},
                  {"__typename": "RkvTopicLoadMoreButton", "type": "rkv/load-more", "attributes": {"slug": "politics", "label": null}}]}}]}}}"""
            ),
        )
        val scenario = launchMain()
        compose.awaitUntil { shows("Story 1") }
        return scenario
    }

    private fun post(id: Int, link: String, title: String) = json(
        """{"data": {"post": {"__typename": "Post", "databaseId": $id, "id": "cG9zdDo$id", "link": "$link", "title": "$title",
          "authors": "Jo Writer", "dateGmt": "2024-05-01T10:00:00", "formattedImage": null, "contentTypeName": "post",
          "slug": "s$id", "categories": {"nodes": [{"name": "Politics"}]}}}}"""
    )

    /** The web view that the article screen shows. */
    private fun ActivityScenario<MainActivity>.webView(): WebView? {
        var found: WebView? = null
        fun find(view: View) {
            if (view is WebView) found = view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        onActivity { find(it.window.decorView) }
        return found
    }

    /** The web view has loaded [link] (with the app's query parameters); its page starting ends the loading state. */
    private fun ActivityScenario<MainActivity>.showsPage(link: String) {
        compose.awaitUntil { webView()?.let { shadowOf(it).lastLoadedUrl }?.startsWith(link) == true }
        assertTrue(loading())
        onActivity { val view = webView()!!; shadowOf(view).webViewClient.onPageStarted(view, link, null) }
        compose.awaitUntil { !loading() }
    }

    /** From the start, home's story opens its article, whose link the server gives. */
    private fun openStoryArticle(): ActivityScenario<MainActivity> {
        answer("Article", post(1, "https://example.test/news/a-story", "A story"))
        val scenario = openHome()
        compose.onNode(hasText("Story 1")).performClick()
        scenario.showsPage("https://example.test/news/a-story")
        return scenario
    }

    /** From the start, home's story opens its article: the page of the link that the server gave for it; back is home. */
    @Test
    fun homeStoryOpensItsArticlePage() {
        val scenario = openStoryArticle()

        assertEquals("1", asked.single { it.getString("operationName") == "Article" }.getJSONObject("variables").getString("articleId"))
        compose.onNode(hasContentDescription("Back") and hasClickAction()).performClick()
        compose.awaitUntil { shows("Story 1") && scenario.webView() == null }
    }

    /** The article's share opens the system chooser, which tells the app's share receiver of the app picked, with the article's id and link. */
    @Test
    fun articleShareOpensTheChooserWithTheShareReceiver() {
        openStoryArticle()

        compose.onNode(hasContentDescription("Share article") and hasClickAction()).performClick()

        val app = RuntimeEnvironment.getApplication()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertNotNull(chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER, android.content.IntentSender::class.java))
        val receiver = PendingIntent.getBroadcast(app, 0, Intent(app, SharesheetReceiver::class.java).setPackage(app.packageName),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
        val told = shadowOf(receiver).savedIntent
        assertEquals("cG9zdDo1", told.getStringExtra("ARTICLE_ID"))
        assertTrue(told.getStringExtra("ARTICLE_URL")!!.startsWith("https://example.test/news/a-story"))
    }

    /** Home's load-more button opens the listing with its posts from the server; a post opens its article. */
    @Test
    fun loadMoreOpensTheListingAndAPostOpensItsArticle() {
        answer(
            "ArticlePage",
            json(
                """{"data": {"articles": {"nodes": [
                  {"__typename": "Post", "authors": "Sam Author", "author": null, "databaseId": 11, "id": "p11",
                   "link": "https://example.test/p11", "title": "First post", "formattedImage": null, "featuredImage": null,
                   "date": "2024-05-02", "status": "publish", "slug": "first"}]},
                  "connectedPlaylists": null}}"""
            ),
        )
        answer("Article", post(11, "https://example.test/news/first", "First post"))
        val scenario = openHome()

        compose.onNodeWithTag("politics").performClick()

        compose.awaitUntil { shows("First post") }
        assertTrue(shows("Politics"))
        assertEquals("politics", asked.first().getJSONObject("variables").getString("categoryName"))
        compose.onNode(hasText("First post") and hasClickAction()).performClick()
        scenario.showsPage("https://example.test/news/first")
        assertEquals("11", asked.last().getJSONObject("variables").getString("articleId"))
    }

    /** An article that fails to load shows the error; Reload fetches it again and shows its page. */
    @Test
    fun failedArticleShowsTheErrorAndReloadShowsThePage() {
        answer("Article", MockResponse().setResponseCode(500), post(1, "https://example.test/news/a-story", "A story"))
        val scenario = openHome()

        compose.onNode(hasText("Story 1")).performClick()

        compose.awaitUntil { shows("Something went wrong") }
        assertEquals(null, scenario.webView())
        compose.onNode(hasContentDescription("Reload") and hasClickAction()).performClick()
        scenario.showsPage("https://example.test/news/a-story")
    }
}
