package app.callbacks

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.deeplink.DeepLinkResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The web view client of the app's in-page web views: a link tapped in the page goes to the app's
 * deep-link handling instead of loading in place, a link with no path (mailto:) is left to the web
 * view, and a crashed renderer is reported as handled.
 */
@RunWith(RobolectricTestRunner::class)
class AppWebViewClientTest {

    private fun request(link: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(link)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun tappedLinksGoToTheAppAndACrashedRendererIsReported() {
        val events = mutableListOf<String>()
        val client = AppWebViewClient(
            DeepLinkResolver(0),
            { events += "started" },
            { events += "finished" },
            { events += "open $it" },
            { events += "gone" },
        )
        val webView = WebView(ApplicationProvider.getApplicationContext())

        client.onPageStarted(webView, "https://news-one.example/", null)
        client.onPageFinished(webView, "https://news-one.example/")
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://news-one.example/news/news-page/story-1")))
        assertFalse(client.shouldOverrideUrlLoading(webView, request("mailto:desk@news-one.example")))
        assertTrue(client.onRenderProcessGone(webView, null))

        assertEquals(
            listOf("started", "finished", "open https://news-one.example/news/news-page/story-1", "gone"),
            events,
        )
    }
}
