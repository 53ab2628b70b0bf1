package app.comments2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import app.services.awaitUntil
import app.services.openLogin
import app.services.openProfileAs
import app.services.shows
import app.services.signIn
import com.dorvolia.src.view.VFButton
import com.dorvolia.src.view.VFEditText
import com.eltevio.android.MainActivity
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.google.firebase.messaging.SessionHolder
import feature.community.model.CommunityMode
import feature.community.ui.CommunityScreen
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import standin.AccountStandIn
import standin.CommentsStandIn
import standin.CommentsStandInServer
import standin.IdentityStandIn
import standin.LiveChatSocketStandIn

/**
 * The article's Comments opens the community sheet: its comment list shows the article's comments
 * from the comments server (the stand-in on community_api_url), and a reader signed in to the app
 * (the account server's stand-in, beside the content) is signed in to the comments too: the
 * reader's new comment is posted there and shows in the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", application = StartApplication::class)
class CommentsSheetTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val accounts = AccountStandIn()
    private val community = CommentsStandIn(accounts = accounts)
    private val realtime = LiveChatSocketStandIn(8085, community)
    private val site = "7A1C3F52-9D4E-4B8A-A6F0-2E5D8C1B4F93"
    private val other = CommentsStandIn.User("5d2e8f10-3a7b-4c9d-9e21-7f4b6a0c8d35", "Other", "other-token")

    // The app's GraphQL server: the home page with one story, and that story's article; the account server's paths go to its stand-in.
    private val content = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = if (accounts.serves(request.requestUrl!!.encodedPath)) account(request)
            else when (JSONObject(request.body.readUtf8()).optString("operationName")) {
                "Homepage" -> json(
                    """{"data": {"announcement": null, "editorial_blocks": {"edges": [{"node": {"id": "p", "editorBlocks": [
                      {"__typename": "RkvStorylines", "type": "rkv/storylines", "apiVersion": 1, "data": [
                        {"id": 1, "authors": "Writer 1", "thumbnail": "https://example.test/1.jpg", "thumbnail_position": "bottom",
                         "title": "Story 1", "url": "https://example.test/s1", "type": "article", "thumbnail_aspect_ratio": "16/9",
                         "duration": null, "eyebrowText": null, "eyebrowColor": null, "eyebrowTextColor": null,
                         "selritiaEntries": null, "selritiaSettings": null}]}]}}]}}}"""
                )
                "Article" -> json(
                    """{"data": {"post": {"__typename": "Post", "databaseId": 1, "id": "cG9zdDo1", "link": "https://example.test/news/a-story",
                      "title": "A story", "authors": "Jo Writer", "dateGmt": "2024-05-01T10:00:00", "formattedImage": null,
                      "contentTypeName": "post", "slug": "s1", "categories": {"nodes": [{"name": "Politics"}]}}}}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
        start(8080)
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    private fun account(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val answer = accounts.handle(IdentityStandIn.Request(request.method!!, url.encodedPath,
            url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() }, request.headers.toMap(), request.body.readUtf8()))
        return json(answer.body).setResponseCode(answer.code).apply { answer.headers.forEach { (name, value) -> setHeader(name, value) } }
    }

    @Before
    fun setUp() {
        community.users += other
        accounts.addAccount(EMAIL, PASSWORD, "Reader")
        CommentsStandInServer.start(8084, community)
        realtime.start()
        // Another reader has commented on the article's page (its id, "1") already.
        val lookUp = community.handle(IdentityStandIn.Request("GET", "/$site/contentcontainer/id", mapOf("container_id" to "1"), emptyMap(), ""))
        val container = JSONObject(lookUp.body).getString("content_container_uuid")
        community.handle(IdentityStandIn.Request("POST", "/$site/$container/comments", emptyMap(),
            mapOf("X-Request-Signature" to other.token), """{"content": "First comment here"}"""))
    }

    @After
    fun tearDown() {
        CommentsStandInServer.stop()
        realtime.stop()
        content.shutdown()
    }

    /** Once the app's sign-in has signed the comments SDK in: the comments user that it made of the reader's account, which the SDK's session holds. */
    private fun commentsUser(): CommentsStandIn.User {
        compose.awaitUntil { community.users.any { it.email == EMAIL } && SessionHolder.commentsSession().userId() == community.users.first { it.email == EMAIL }.uuid }
        return community.users.first { it.email == EMAIL }
    }

    /** The reader signs in to the app on its login, as the account dashboard's sign-in prompt opens it; the comments SDK is signed in with it. */
    private fun signIn(): CommentsStandIn.User {
        compose.openLogin()
        compose.signIn(EMAIL, PASSWORD)
        compose.awaitUntil { !compose.shows("Forgot password?") }
        return commentsUser()
    }

    /**
     * Lets the app run a frame at a time, its main looper in step with the clock, until [done]: once the comment list
     * shows, its featured image pulses for good (an animation that restarts as it ends), so the list never idles as the
     * compose rule waits, and frames are drawn only as the clock moves on (a vsync of its own would move it endlessly).
     */
    private fun step(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "still waiting after 60 s" }
            compose.mainClock.advanceTimeByFrame()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
    }

    /** The app's activity; once the sheet shows, the test reaches its views directly (on the main thread it runs on). */
    private lateinit var activity: FragmentActivity

    /** From the start, home's story opens its article, whose Comments opens the community sheet. */
    private fun openComments(): ActivityScenario<MainActivity> {
        val scenario = launchMain()
        scenario.onActivity { activity = it }
        compose.awaitUntil { compose.onAllNodes(hasText("Story 1")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Story 1")).performClick()
        compose.awaitUntil { compose.onAllNodes(hasContentDescription("Comments") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasContentDescription("Comments") and hasClickAction()).performClick()
        ShadowChoreographer.setPaused(true)
        step { scenario.sheet().isNotEmpty() }
        return scenario
    }

    private fun views(root: View?): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOfNotNull(root)

    /** The views of the community sheet's fragment (the comments host and its children). */
    private fun ActivityScenario<MainActivity>.sheet(): List<View> =
        views(activity.supportFragmentManager.fragments.filterIsInstance<CommentsFragment>().firstOrNull()?.view)

    private fun ActivityScenario<MainActivity>.showsText(text: String) =
        sheet().any { it is TextView && it !is EditText && it.isShown && it.text.toString().contains(text) }

    /** The new-comment screen, once the host shows it. */
    private fun ActivityScenario<MainActivity>.newComment(): app.community.comments.CommentsFragment? {
        var found: app.community.comments.CommentsFragment? = null
        fun walk(fragment: Fragment) {
            if (fragment is app.community.comments.CommentsFragment && fragment.isResumed) found = fragment
            fragment.childFragmentManager.fragments.forEach { walk(it) }
        }
        activity.supportFragmentManager.fragments.forEach { walk(it) }
        return found
    }

    /** The list's write prompt opens the new-comment screen. Its post button takes taps on its inner container (VFButton). */
    private fun ActivityScenario<MainActivity>.write(): app.community.comments.CommentsFragment {
        step { sheet().any { it.id == 2131363227 && it.isShown } }
        sheet().first { it.id == 2131363227 }.performClick()
        // As a reader takes a moment to type, the screen has looked its page's container up.
        step { newComment()?.let { it.view != null && it.viewModel.containerUuid != null } == true }
        return newComment()!!
    }

    /** Comments from the article lists the page's comments; the signed-in reader's new comment is posted and shows. */
    @Test
    fun articleCommentsListAndASignedInReadersNewCommentAppears() {
        val reader = signIn()
        val scenario = openComments()
        step { scenario.showsText("First comment here") }

        val screen = scenario.write()
        screen.conversationInput.setText("A comment of mine")
        screen.postButton.container.performClick()

        step { scenario.showsText("A comment of mine") }
        val posted = community.comments.single { it["content"].asString == "A comment of mine" }
        assertEquals(reader.uuid, posted["actor_uuid"].asString)
    }

    /** An empty comment is not posted: the post button stays off, and a tap on it sends nothing. */
    @Test
    fun anEmptyCommentIsRefused() {
        signIn()
        val scenario = openComments()
        step { scenario.showsText("First comment here") }

        val screen = scenario.write()
        screen.conversationInput.setText("   ")
        assertFalse(screen.postButton.isEnabled)
        val asked = community.requests.size
        screen.postButton.container.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(1, community.comments.size)
        assertFalse(community.requests.drop(asked).any { it.startsWith("POST") })
    }

    /** Signing out of the app (the profile's Sign out) signs the comments SDK out: its session no longer holds the reader. */
    @Test
    fun signingOutOfTheAppSignsTheCommentsSdkOut() {
        compose.openProfileAs(EMAIL, PASSWORD)
        commentsUser()

        compose.onNode(hasContentDescription("Sign out") and hasClickAction()).performScrollTo().performClick()
        compose.awaitUntil { !SessionHolder.commentsSession().isSignedIn() }
        assertNull(SessionHolder.commentsSession().userId())
        assertNull(SessionHolder.commentsSession().d)
    }

    /** The comments host brought back from its saved state (as the sheet and a rotation do) remakes the comment list's screens, and the list shows again. */
    @Test
    fun theCommentListShowsAgainWhenItsHostIsRestored() {
        val scenario = launchMain()
        ShadowChoreographer.setPaused(true)
        scenario.onActivity { activity = it }
        fun host(state: Fragment.SavedState?) = CommentsFragment().apply {
            arguments = bundleOf("arg_mode" to CommunityMode.COMMENTS, "arg_container_id" to "1", "arg_link" to "", "arg_title" to "A story", "arg_image_url" to "")
            setInitialSavedState(state)
        }
        val first = host(null)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, first).commitNow()
        step { scenario.showsText("First comment here") }

        activity.supportFragmentManager.run { beginTransaction().remove(first).add(android.R.id.content, host(saveFragmentInstanceState(first))).commitNow() }
        step { scenario.showsText("First comment here") }
    }

    /** The community sheet opened with a page's link and image hands both to its comments host. */
    @Test
    fun theSheetHandsItsLinkAndImageToTheCommentsHost() {
        val scenario = launchMain()
        ShadowChoreographer.setPaused(true)
        scenario.onActivity {
            activity = it
            it.addContentView(ComposeView(it).apply {
                setContent { CommunityScreen(CommunityMode.COMMENTS, "1", "A story", "https://example.test/news/a-story", "https://example.test/1.jpg", navAction = {}, settingsInvoker = {}) }
            }, ViewGroup.LayoutParams(-1, -1))
        }
        step { activity.supportFragmentManager.fragments.any { it is CommentsFragment } }

        val arguments = activity.supportFragmentManager.fragments.filterIsInstance<CommentsFragment>().first().requireArguments()
        assertEquals("https://example.test/news/a-story", arguments.getString("arg_link"))
        assertEquals("https://example.test/1.jpg", arguments.getString("arg_image_url"))
    }

    private companion object {
        const val EMAIL = "reader@example.test"
        const val PASSWORD = "secret-8"
    }
}
