/*
 * Shows a DiscoverFragment in the host activity through the OlderScreensApi rule, with a
 * MockWebServer answering as the API. serve queues answers for the discover path only; other
 * paths, and discover requests after the queue runs out, get 404. discoverRequest reads recorded
 * requests until it finds one for that path. The tests check the cards rendered from the page
 * JSON, the tracked page state, the conditional refresh with the page's ETag, and the offline
 * toast.
 */
package com.cylara

import androidx.recyclerview.widget.RecyclerView
import com.adobe.marketing.mobile.MobileCore
import com.cylara.activities.MainActivity
import com.cylara.fragments.DiscoverFragment
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DiscoverFragmentTest {
    private val server = MockWebServer()

    private val page = """
        {"data":[{"id":"news/us-news","header":"U.S. News","items":[{"type":"article","id":"a1","headline":"Storm reaches the coast"}]},
                 {"id":"news/world","header":"World","items":[]}],
         "tracking":{"adobe":{"news.pagename":"Discover","news.newpagetype":"discover"}}}
    """.trimIndent()

    @get:Rule
    val host = OlderScreensApi(server)

    private fun openDiscover(): Pair<MainActivity, DiscoverFragment> {
        val discover = DiscoverFragment()
        return showInHost(discover) to discover
    }

    /** The API answers the discover page with [answers] in turn (the host's configuration and home front, with none). */
    private fun serve(vararg answers: MockResponse) {
        // A concurrent queue, because dispatch runs on the server's threads; each discover request
        // polls the next answer exactly once.
        val queue = java.util.concurrent.ConcurrentLinkedQueue(answers.toList())
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) =
                (if (request.path == "/curation/mobile/discover") queue.poll() else null) ?: MockResponse().setResponseCode(404)
        }
    }

    /**
     * Waits up to 30 seconds for each recorded request and skips those for other paths. If
     * takeRequest returns null the sequence ends, and first throws because it found nothing.
     */
    private fun discoverRequest() = generateSequence { server.takeRequest(30, java.util.concurrent.TimeUnit.SECONDS) }.first { it.path == "/curation/mobile/discover" }

    private fun RecyclerView.cards(): List<String> {
        // Cards arrive asynchronously, so this waits until the adapter has items before reading
        // their texts.
        awaitMain { (adapter?.itemCount ?: 0) > 0 }
        return shownTexts()
    }

    @Test
    fun discoverShowsTheSearchBarAndTheSectionsCardsAndTracksThePage() {
        serve(MockResponse().setBody(page).setHeader("ETag", "\"v1\""))
        val (_, discover) = openDiscover()

        val list = discover.binding!!.recyclerview
        // The search bar comes first, then each section header followed by its items; the empty
        // World section shows only its header.
        assertEquals(listOf("Search", "U.S. News", "Storm reaches the coast", "World"), list.cards())
        assertEquals("DISCOVER", discover.binding!!.headerLayout.itemviewText.text.toString())
        assertTrue(MobileCore.states.any { it.first == "Discover" })
    }

    @Test
    fun anUnchangedPageKeepsTheCardsAndOfflineTellsTheUser() {
        serve(MockResponse().setBody(page).setHeader("ETag", "\"v1\""), MockResponse().setResponseCode(304))
        val (activity, discover) = openDiscover()
        val list = discover.binding!!.recyclerview
        list.cards()
        val shown = list.adapter

        discover.refreshContent()
        // The first discover request is the initial load and is skipped; the refresh request must
        // carry the ETag from the first answer.
        assertEquals("\"v1\"", discoverRequest().let { discoverRequest() }.getHeader("If-None-Match"))
        // About one second of sleeps with the main looper idled between them, giving the 304
        // answer time to be handled.
        repeat(50) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        // A 304 leaves the same adapter instance in place instead of rebuilding the list.
        assertSame(shown, list.adapter)

        // With no active network, a refresh must show the no-connection toast.
        @Suppress("DEPRECATION")
        org.robolectric.Shadows.shadowOf(activity.getSystemService(android.net.ConnectivityManager::class.java))
            .setActiveNetworkInfo(null)
        discover.refreshContent()
        assertEquals(activity.getString(R.string.network_failure_no_conn), ShadowToast.getTextOfLatestToast())
    }
}
