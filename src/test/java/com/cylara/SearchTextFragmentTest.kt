/*
 * Tests the search screen reached from the discover page against a MockWebServer that plays the
 * API. Each test first calls serve, whose dispatcher answers the discover page with no items and
 * builds every search page from the request's q and page parameters. The host rule is built on
 * that same server. openSearch taps the search bar and hands back the resumed fragment, and the
 * extension members submit a query and read the results list or the info text. One test pages
 * through results with the footer; the other checks the empty-result and offline messages.
 */
package com.cylara

import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.cylara.activities.MainActivity
import com.cylara.fragments.SearchTextFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTextFragmentTest {
    private val server = MockWebServer()

    /** The API: the discover page, and a search's pages of [perPage] results from what it was asked. */
    private fun serve(results: Int, perPage: Int = 2) {
        // Each test sets this before openSearch, so the discover request made while opening is
        // already answered here.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                if (url.encodedPath == "/curation/mobile/discover") return MockResponse().setBody("""{"data":[]}""")
                // Any request that is not the discover path is treated as a search; one without q
                // or page throws at the !!.
                val q = url.queryParameter("q")!!
                val page = url.queryParameter("page")!!.toInt()
                // With results = 3 and perPage = 2, page 1 covers indices 0 until 2 (r0 and r1,
                // headlines "storm story 1" and "storm story 2"), and page 2 covers 2 until 3 (r2,
                // "storm story 3"); a page past the end is an empty range.
                val items = ((page - 1) * perPage until minOf(results, page * perPage))
                    .joinToString(",") { """{"type":"article","id":"r$it","headline":"$q story ${it + 1}"}""" }
                // totalPages is a ceiling division: (3 + 2 - 1) / 2 = 2, and results = 0 gives 0.
                return MockResponse().setBody("""{"data":[$items],"totalPages":${(results + perPage - 1) / perPage}}""")
            }
        }
    }

    /**
     * The get: target puts the annotation on the property's getter, where JUnit looks for rules.
     */
    @get:Rule
    val host = OlderScreensApi(server)

    /** From the discover page, taps its search bar: the search screen. */
    private fun openSearch(): Pair<MainActivity, SearchTextFragment> {
        val activity = openDiscoverAndTap("Search")
        // Waits for a resumed fragment so that requireView in the helpers below has a view.
        awaitMain { activity.supportFragmentManager.fragments.any { it is SearchTextFragment && it.isResumed } }
        // single() throws if there is no SearchTextFragment, or more than one.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<SearchTextFragment>().single()
    }

    /**
     * Passing true submits the query, as pressing search on the keyboard does.
     */
    private fun SearchTextFragment.search(text: String) =
        requireView().findViewById<SearchView>(R.id.search_view)!!.setQuery(text, true)

    private val SearchTextFragment.results get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
    private val SearchTextFragment.info get() = requireView().findViewById<TextView>(R.id.info_text_view)!!

    @Test
    fun searchingFromDiscoverShowsTheResultsAndLoadMoreAddsTheNextPage() {
        serve(results = 3)
        val (_, search) = openSearch()
        search.search("storm")
        // Three items means the two first-page results plus the footer row.
        awaitMain { search.results.adapter?.itemCount == 3 }
        assertEquals(listOf("storm story 1", "storm story 2", "Load more"), search.results.shownTexts())

        // The footer is the list's third child, and its own third child takes the click that asks
        // for page 2.
        search.results.getChildAt(2).let { footer -> (footer as android.view.ViewGroup).getChildAt(2).performClick() }
        awaitMain { search.results.shownTexts().contains("storm story 3") }
        assertEquals(listOf("storm story 1", "storm story 2", "storm story 3", "No more results"), search.results.shownTexts())
        // takeRequest hands recorded requests back in order; the count includes the discover
        // request, which the path filter drops.
        assertEquals(listOf("q=storm&page=1", "q=storm&page=2"),
            (0 until server.requestCount).map { server.takeRequest() }.filter { it.path!!.startsWith("/search") }.map { it.requestUrl!!.query })
    }

    @Test
    fun aSearchWithNoResultsSaysSoAndOfflineSaysThereIsNoConnection() {
        serve(results = 0)
        val (activity, search) = openSearch()
        search.search("zzz")
        // Waits until the screen has written any message.
        awaitMain { search.info.text.isNotEmpty() }
        assertEquals("No results found", search.info.text.toString())

        @Suppress("DEPRECATION")
        org.robolectric.Shadows.shadowOf(activity.getSystemService(android.net.ConnectivityManager::class.java))
            .setActiveNetworkInfo(null)
        search.search("storm")
        // Read without waiting: the offline message is expected to be set during the submit
        // itself.
        assertEquals(activity.getString(R.string.network_failure_no_conn), search.info.text.toString())
    }
}
