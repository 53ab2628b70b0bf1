/*
 * Drives the older screens' host against a MockWebServer and checks what a front shows and where a
 * tap on it leads. `serve()` installs a dispatcher that answers each API path with canned JSON,
 * and the `OlderScreensApi` rule has already started the server and pointed the API base URL at
 * it. `front()` builds the home, U.S. News and weather fronts from one template, so they differ
 * only in header, lede and shortcut target. `shownFront` waits on the main looper until a newly
 * resumed `FrontFragment` has its adapter. The web widget tests call the widget's `WebViewClient`
 * callbacks directly with hand-built requests instead of loading real pages.
 */
package com.cylara

import com.cylara.activities.MainActivity
import com.cylara.activities.SettingsActivity
import com.cylara.activities.SlideShowActivity
import com.cylara.adapters.component.SectionAdapter
import com.cylara.adapters.component.SectionAdapter.SectionType
import com.cylara.fragments.FrontFragment
import com.cylara.model.structures.ContentItem
import android.content.Intent
import android.webkit.WebResourceRequest
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import android.webkit.WebResourceResponse
import android.webkit.WebView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FrontFragmentTest {
    /**
     * Server URLs are written into the JSON bodies, and `front()` and `widgetFront()` only run
     * inside `dispatch`, after the rule has started the server.
     */
    private val server = MockWebServer()

    @get:Rule
    val host = OlderScreensApi(server)

    /** A front's JSON: a section of [header] whose lede is [lede], a snack menu, a row of videos, a promo and a row of shortcuts to [shortcut]'s front. */
    private fun front(header: String, lede: String, shortcut: String) = """
        {"data":[{"type":"Section","id":"news/$header","header":"$header","showMore":true,"moreButtonText":"More $header",
          "items":[{"type":"article","id":"a1","headline":"$lede","summary":"Winds of 90 mph","tease":"${server.url("/tease.jpg")}"},
                   {"type":"article","id":"a2","headline":"Flood warnings issued"},
                   {"type":"slideshow","id":"s1","headline":"Flood photos","images":[{"id":"i1","url":"${server.url("/1.jpg")}","headline":"The levee"}]}]},
                 {"type":"SnackMenu","items":[{"id":"news/storm","label":"Live","header":"Storm tracker"}]},
                 {"type":"Videos","header":"Watch","videos":[{"type":"video","id":"v1","headline":"Storm footage","duration":"1:05"}]},
                 {"type":"Promo","subType":"mediumNoImage","header":"Newsletters","items":[{"type":"article","id":"p1","label":"New","headline":"Sign up for the morning briefing"}]},
                 {"type":"Shortcuts","subType":"small","header":"Shortcuts","items":[{"id":"news/${shortcut.lowercase()}","header":"$shortcut"}]}],
         "tracking":{"adobe":{"news.pagename":"$header"}}}
    """.trimIndent()

    /** A front of a web widget showing the server's page, with a related item. */
    private fun widgetFront() = """
        {"data":[{"type":"Web","url":"${server.url("/widget.html")}","items":[{"type":"article","id":"w1","headline":"Live election results"}]}]}
    """.trimIndent()

    /** The API: the app configuration, the discover page with two cards, and the fronts of home, U.S. News, weather and local news (a web widget). */
    private fun serve() {
        // The dispatcher is replaced on each call, and any path not listed gets a 404, including
        // the tease and slideshow image URLs.
        server.dispatcher = object : Dispatcher() {
            // Matching on the encoded path ignores query strings, so `/news/weather?x=1` would
            // still be served the weather front.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/config" -> MockResponse().setBody("""{"feedbackEmail":"feedback@publisher.example"}""")
                "/curation/mobile/home" -> MockResponse().setBody(front("Top Stories", "Polls open nationwide", "Weather"))
                "/curation/mobile/discover" -> MockResponse().setBody("""{"data":[{"id":"news/us-news","header":"U.S. News","items":[]},{"id":"news/local","header":"Local","items":[]}]}""")
                "/news/us-news" -> MockResponse().setBody(front("U.S. News", "Storm reaches the coast", "Weather"))
                "/news/weather" -> MockResponse().setBody(front("Weather", "Heat wave ends", "Politics"))
                "/news/local" -> MockResponse().setBody(widgetFront())
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    /** The front the host shows once it has loaded, other than [before]. */
    private fun MainActivity.shownFront(before: FrontFragment? = null): FrontFragment {
        // A null from `lastOrNull` becomes false through `== true`. The identity check against
        // `before` matters after a tap: without it, the old front is still last until the new one
        // is pushed, and the wait would end at once.
        awaitMain { supportFragmentManager.fragments.lastOrNull()?.let { it is FrontFragment && it !== before && it.isResumed && it.recyclerview?.adapter != null } == true }
        // The cast holds because the wait just above ended only once the last fragment was a
        // resumed `FrontFragment`.
        return supportFragmentManager.fragments.last() as FrontFragment
    }

    /** Opens the widget front and gives it with its web widget's view. */
    private fun openWidgetFront(): Pair<FrontFragment, WebView> {
        // Tapping the "Local" card fetches `/news/local`, which answers with `widgetFront()`, so
        // the shown front has the web widget as its only module.
        serve()
        val front = openDiscoverAndTap("Local").shownFront()
        // Runs pending main-thread work so the widget's row is bound before its `WebView` is
        // looked up; the `!!` throws if the list holds no `web_view`.
        ShadowLooper.idleMainLooper()
        return front to front.recyclerview!!.findViewById<WebView>(R.id.web_view)!!
    }

    /** A web view's request for [url], in its main frame or not, tapped by the user or not. */
    private fun request(url: String, mainFrame: Boolean, gesture: Boolean = false) = object : WebResourceRequest {
        // Only the URL, the main-frame flag and the gesture flag vary; the client's callbacks are
        // judged on these.
        override fun getUrl() = android.net.Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        // The redirect flag is fixed at false, so no test covers a redirected request.
        override fun isRedirect() = false
        override fun hasGesture() = gesture
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun aDiscoverCardOpensItsFrontWithTheSectionsLedeItsRowsAndAPromoAndAShortcutOpensItsFront() {
        serve()
        val activity = openDiscoverAndTap("U.S. News")

        val front = activity.shownFront()
        // The lede row shows its headline followed by its summary; only `a1` has a summary, so
        // `a2` adds one text. The snack item's label and header come out as the single text "LIVE:
        // Storm tracker".
        assertEquals(listOf("U.S. News", "More U.S. News", "Storm reaches the coast", "Winds of 90 mph", "Flood warnings issued", "Flood photos", "LIVE: Storm tracker",
            "Watch", "Storm footage", "Newsletters", "New", "Sign up for the morning briefing", "Shortcuts", "Weather"),
            front.recyclerview!!.shownTexts())
        // The toolbar title is the section header in upper case.
        assertEquals("U.S. NEWS", front.toolbarBinding!!.title.text.toString())

        // On this front, "Weather" appears only in the shortcuts row, so the tap lands on the
        // shortcut to `news/weather`.
        front.recyclerview!!.tapText("Weather")
        val weather = activity.shownFront(before = front)
        assertTrue("Heat wave ends" in weather.recyclerview!!.shownTexts())
        // `takeRequest` with a zero timeout returns null once the queue is empty, which ends the
        // sequence. `any` drains the recorded requests until it meets the weather front's path.
        assertTrue(generateSequence { server.takeRequest(0, java.util.concurrent.TimeUnit.SECONDS) }.any { it.path == "/news/weather" })
    }

    @Test
    fun theHostOpensOnTheHomeFrontWithTheAppConfigurationThatTheSettingsFeedbackMailGoesTo() {
        serve()
        // A freshly set-up `MainActivity` opens on the front served at `/curation/mobile/home`.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().shownFront()
        assertTrue("Polls open nationwide" in home.recyclerview!!.shownTexts())
        // The settings screen reads the address from the model store, so it must not open before
        // the config response has been stored.
        awaitMain { com.cylara.injection.AppModule.modelStore.appConfig.feedbackEmail != null } // its own request, on another thread

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        (settings.supportFragmentManager.findFragmentById(R.id.main_content) as PreferenceFragmentCompat)
            .findPreference<Preference>(settings.getString(R.string.pref_key_send_feedback))!!.performClick()
        // The started intent carries the mail intent in `EXTRA_INTENT`, and the mail intent's data
        // is a `mailto` URI built from the config's address.
        val mail = shadowOf(settings).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:feedback@publisher.example", mail.dataString)
    }

    @Test
    fun aSlideshowTappedOnAFrontOpensInItsScreenAndAStoryOfTheSiteOpensNothing() {
        serve()
        val activity = openDiscoverAndTap("U.S. News")
        val front = activity.shownFront()

        front.recyclerview!!.tapText("Flood warnings issued")
        // `nextStartedActivity` is null when nothing was started, so an article of the site opens
        // no screen.
        assertNull(shadowOf(activity).nextStartedActivity)
        front.recyclerview!!.tapText("Flood photos")
        // The slideshow screen is built from the very intent the tap started, so it receives the
        // extras the front put in it.
        val slideshow = Robolectric.buildActivity(SlideShowActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val pager = slideshow.findViewById<androidx.viewpager.widget.ViewPager>(R.id.slideshow_view_pager)!!
        // The pager has two pages, although the slideshow in the JSON holds one image.
        assertEquals(2, pager.adapter!!.count)
        // The page at position 0 is found by its tag and shows the slideshow's headline.
        assertEquals("Flood photos", pager.findViewWithTag<android.view.View>(0)!!.findViewById<android.widget.TextView>(R.id.slideshow_headline)!!.text.toString())
    }

    @Test
    fun aSectionsFirstItemIsItsLedeWithOrWithoutATeaseAndTheRestAreItsItems() {
        // Only `tease` is set, because the adapter's choice of view type depends on whether a
        // tease is present.
        fun item(tease: String?) = ContentItem().apply { this.tease = tease }
        // Each view type int is mapped back to a `SectionType` by ordinal, so this only works
        // while the adapter returns enum ordinals as view types.
        fun SectionAdapter.types() = (0 until itemCount).map { SectionType.values()[getItemViewType(it)] }

        // The first item becomes the lede and the rest become content items, each with or without
        // a tease. For example, tease, null, tease gives `LEDE`, `CONTENT_NO_TEASE`, `CONTENT`.
        val withTease = SectionAdapter(listOf(item("t.jpg"), item(null), item("t.jpg")), hasModuleHeader = true)
        assertEquals(listOf(SectionType.TILE_LEDE_ITEM, SectionType.TILE_CONTENT_ITEM_NO_TEASE, SectionType.TILE_CONTENT_ITEM), withTease.types())
        assertTrue(withTease.hasLede)
        // Without a module header, the lede rule is the same: the first item is still the lede,
        // here the no-tease variant.
        assertEquals(listOf(SectionType.TILE_LEDE_ITEM_NO_TEASE, SectionType.TILE_CONTENT_ITEM),
            SectionAdapter(listOf(item(null), item("t.jpg")), hasModuleHeader = false).types())

        // Built without a host, and used only for its pure layout choice.
        val front = FrontFragment(null)
        // First module, no image: the plain first-front layout. First module with an image: the
        // image header layout. A later module with a header: the decorated header layout. An empty
        // header: the bare module layout.
        assertEquals(R.layout.tile_section_module_first_front_plain, front.getSectionModuleLayoutType(hasImage = false, isFirst = true, emptyHeader = false))
        assertEquals(R.layout.tile_section_module_image_header, front.getSectionModuleLayoutType(hasImage = true, isFirst = true, emptyHeader = false))
        assertEquals(R.layout.tile_section_module_decorated_header, front.getSectionModuleLayoutType(hasImage = false, isFirst = false, emptyHeader = false))
        assertEquals(R.layout.tile_section_module, front.getSectionModuleLayoutType(hasImage = false, isFirst = false, emptyHeader = true))
    }

    @Test
    fun aFrontsWebWidgetLoadsItsPageAndShowsItsRelatedItemsOnceLoadedAndALinkTappedInItOpensInTheBrowser() {
        val (front, webView) = openWidgetFront()
        val url = server.url("/widget.html").toString()
        // The related items container is a sibling of the `WebView` under the same parent.
        val related = (webView.parent as android.view.View).findViewById<android.view.View>(R.id.related_content_container)!!

        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // Before the page finishes loading, both the web view and its related items are hidden.
        assertTrue(!webView.isShown && !related.isShown)
        // Calling `onPageFinished` directly stands in for the page completing its load.
        webView.webViewClient.onPageFinished(webView, url)
        assertTrue(webView.isShown && related.isShown)
        // Only the related item gives text, since the page itself is drawn in the `WebView` and
        // not in text views.
        assertEquals(listOf("Live election results"), front.recyclerview!!.shownTexts())

        val link = server.url("/results/ny").toString()
        // A sub-frame request returns false, so the `WebView` loads it itself.
        assertTrue(!webView.webViewClient.shouldOverrideUrlLoading(webView, request(server.url("/frame.html").toString(), mainFrame = false)))
        // A main-frame navigation the user tapped returns true: the app takes it over.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, request(link, mainFrame = true, gesture = true)))
        // Runs any work the client posted, so the browser intent has been started before it is
        // read.
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(front.requireActivity()).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW to link, opened.action to opened.dataString)
    }

    @Test
    fun aWebWidgetWhosePageFailsIsHiddenWhileAFailedPartOfThePageLeavesIt() {
        val (_, webView) = openWidgetFront()
        // A 404 with no body, reused for both the sub-resource error and the page error.
        val notFound = WebResourceResponse("text/html", "utf-8", 404, "Not Found", emptyMap(), null)
        val widget = webView.parent as android.view.View

        // An error on a sub-resource such as a script leaves the widget shown.
        webView.webViewClient.onReceivedHttpError(webView, request(server.url("/ad.js").toString(), mainFrame = false), notFound)
        assertTrue(widget.isShown)
        webView.webViewClient.onReceivedHttpError(webView, request(server.url("/widget.html").toString(), mainFrame = true), notFound)
        // The widget is set to `GONE` and not merely `INVISIBLE`, so it gives up its space in the
        // list.
        assertEquals(android.view.View.GONE, widget.visibility)
    }
}
