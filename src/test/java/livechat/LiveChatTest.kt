package livechat

import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.user2.UserPrivilege
import app.user2.UserResponse
import com.dorvolia.src.view.VFEditText
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.google.firebase.messaging.SessionHolder
import com.google.gson.JsonObject
import feature.community.model.CommunityMode
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.CommentsStandIn
import standin.CommentsStandInServer
import standin.IdentityStandIn
import standin.LiveChatSocketStandIn
import java.time.Duration
import java.util.UUID

/**
 * The community sheet's host in LIVE_CHAT mode (app.comments2.CommentsFragment with the arguments
 * the sheet gives it) shows the page's live chat: its messages from the comments server, and a
 * signed-in user's message, posted there, comes back on the chat's socket and shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class LiveChatTest {
    /** The comments server (community_api_url, port 8084) and the chat's socket (community_socket_url, 8085): the stand-ins that runs use. */
    private val server = CommentsStandIn()

    @Before
    fun setUp() {
        // Started before launchMain in each test, so the servers are already listening on these
        // ports when the app starts.
        CommentsStandInServer.start(8084, server)
        LiveChatSocketStandIn.start(8085, server)
    }

    @After
    fun tearDown() {
        CommentsStandInServer.stop()
        LiveChatSocketStandIn.stopRunning()
    }

    @Test
    fun theLiveChatListsThePagesMessagesAndShowsOnePosted() {
        val ada = CommentsStandIn.User(UUID.randomUUID().toString(), "Ada", "token-ada").also { server.users += it }
        val grace = CommentsStandIn.User(UUID.randomUUID().toString(), "Grace", "token-grace").also { server.users += it }
        // The main activity hosts the fragment added below; no chat is open yet.
        val scenario = launchMain()
        // Grace wrote in page-1's chat before Ada opens it.
        val site = sdk.AppContext2.siteId.uppercase()
        // Asking for page-1's container with the site id yields its content container UUID, which
        // the message post below needs in its path.
        val container = server.handle(IdentityStandIn.Request("GET", "/$site", mapOf("container_id" to "page-1", "limit" to "10"), emptyMap(), ""))
            .let { com.google.gson.JsonParser.parseString(it.body).asJsonObject["content_container_uuid"].asString }
        // Grace's token goes in the signature header of the post.
        server.handle(IdentityStandIn.Request("POST", "/$site/$container/messages", emptyMap(), mapOf("X-Request-Signature" to grace.token),
            JsonObject().apply { addProperty("content", "Welcome to the live chat") }.toString()))
        // Ada is signed in to the comments SDK: its session holds her token and user.
        (SessionHolder.commentsSession().c as SharedPreferences.Editor).putString("authToken", ada.token).putString("userUUID", ada.uuid).commit()
        SessionHolder.commentsSession().d = UserResponse().apply { id = 1L; dateCreated = 1_700_000_000_000L; uuid = ada.uuid; name = ada.name; userPrivilege = UserPrivilege.user }

        lateinit var root: ViewGroup
        // onActivity runs on the main thread, where the fragment transaction must happen;
        // commitNow means the fragment is added when the block returns.
        scenario.onActivity { activity ->
            val host = app.comments2.CommentsFragment().apply {
                arguments = bundleOf(
                    "arg_mode" to CommunityMode.LIVE_CHAT, "arg_container_id" to "page-1", "arg_link" to "https://site.example/page-1",
                    "arg_title" to "Page one", "arg_image_url" to "https://site.example/page-1.jpg",
                )
            }
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
            root = activity.requireViewById(android.R.id.content)
        }

        // The seeded message must arrive over the network before the input is used.
        waitFor("Grace's message in the chat") { texts(root).contains("Welcome to the live chat") }

        // The text is set on the edit view directly, then the view with the next id is clicked to
        // send it.
        root.requireViewById<VFEditText>(2131362139).setText("Hello from Ada")
        root.requireViewById<View>(2131362134).performClick()

        waitFor("Ada's message in the chat") { texts(root).contains("Hello from Ada") }
        // The last stored message is Ada's, and its user_uuid shows the server tied the post to
        // her.
        val posted = server.messages.last()
        assertEquals("Hello from Ada", posted["content"].asString)
        assertEquals(ada.uuid, posted["user_uuid"].asString)
    }

    /** A message typed and left unsent is in the input again when the chat opens anew. */
    @Test
    fun aMessageLeftUnsentIsInTheInputWhenTheChatOpensAgain() {
        val scenario = launchMain()
        lateinit var root: ViewGroup
        fun openChat() = scenario.onActivity { activity ->
            val host = app.comments2.CommentsFragment().apply {
                arguments = bundleOf(
                    "arg_mode" to CommunityMode.LIVE_CHAT, "arg_container_id" to "page-1", "arg_link" to "https://site.example/page-1",
                    "arg_title" to "Page one", "arg_image_url" to "https://site.example/page-1.jpg",
                )
            }
            // The tag lets the test find this fragment again to remove it.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host, "chat").commitNow()
            root = activity.requireViewById(android.R.id.content)
        }

        openChat()
        // The wait covers the input appearing in case the fragment's views are not there right
        // after commitNow.
        waitFor("the chat's input") { root.findViewById<VFEditText>(2131362139) != null }
        root.requireViewById<VFEditText>(2131362139).setText("Half a thought")
        // Removing the fragment ends the chat; the next openChat builds a new fragment instance.
        scenario.onActivity { activity ->
            activity.supportFragmentManager.run { beginTransaction().remove(findFragmentByTag("chat")!!).commitNow() }
        }

        openChat()
        waitFor("the chat's input") { root.findViewById<VFEditText>(2131362139) != null }
        // The reopened input holds the earlier text, so the draft outlived the fragment instance.
        assertEquals("Half a thought", root.requireViewById<VFEditText>(2131362139).text.toString())
    }

    /** The texts that the chat's message list shows. */
    private fun texts(root: View): List<String> {
        // Returns an empty list while the message list does not exist yet, so waitFor keeps
        // polling instead of failing.
        val list = root.findViewById<RecyclerView>(2131362104) ?: return emptyList()
        // Walks the views depth-first and keeps the text of every TextView, including ones nested
        // in item layouts.
        fun collect(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { collect(view.getChildAt(it)) }
            else -> emptyList()
        }
        return collect(list)
    }

    /** Runs the main looper (and the real threads behind it) until [condition] holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; asked ${server.requests}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
