/*
 * Builds one client whose outputs are Compose state holders, a list of clicked URLs and counters.
 * The tests call its overrides directly with hand-made requests and errors against a Robolectric
 * WebView, and then read those outputs. The height test drives FloatValueCallback on its own,
 * sharing the same height, ready and reveal holders, so its results show up in the same fields.
 */
package app.webview

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Density
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The player web view's client: links load in place until the page has finished, after that only
 * a tapped main-frame link reaches the app; a failed main frame is reported once; the height the
 * page script reports (in dp) is stored in pixels.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerWebViewClientTest {

    private val heightUpdatesEnabled = mutableStateOf(true)
    private val contentHeight = mutableIntStateOf(0)
    private val contentReady = mutableStateOf(false)
    private val revealed = mutableStateOf(false)
    private val loaded = mutableStateOf(false)
    private val errorShown = mutableStateOf(false)
    private val clicked = mutableListOf<String>()
    private var errors = 0
    private var readyCalls = 0

    /**
     * The arguments are positional. Density 2f makes 1 dp equal 2 px, the ready callback counts
     * into readyCalls, the click callback records URLs in clicked, and the error callback counts
     * into errors.
     */
    private val client = PlayerWebViewClient(
        "probe()", Density(2f), heightUpdatesEnabled, contentHeight, contentReady, { readyCalls++ },
        revealed, "bridge()", { url: Any? -> clicked += url as String }, mutableListOf<Runnable>(), loaded,
        { errors++ }, errorShown,
    )
    private val view = WebView(ApplicationProvider.getApplicationContext())

    /**
     * Defaults to a tapped main-frame request. isRedirect is false for every request built here.
     */
    private fun request(url: String, mainFrame: Boolean = true, gesture: Boolean = true) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = gesture
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun afterThePageFinishesOnlyATappedMainFrameLinkReachesTheApp() {
        // Before the page has finished, a link loads in place and is not recorded as a click.
        assertFalse(client.shouldOverrideUrlLoading(view, request("https://example.test/start")))

        client.onPageFinished(view, "https://example.test/article")
        assertTrue(loaded.value)

        assertTrue(client.shouldOverrideUrlLoading(view, request("https://example.test/other")))
        // This link is overridden, yet it is not passed on, because it carries no gesture.
        assertTrue(client.shouldOverrideUrlLoading(view, request("https://example.test/redirect", gesture = false)))
        // A link in a sub frame keeps loading in place even after the page has finished.
        assertFalse(client.shouldOverrideUrlLoading(view, request("https://ads.example.test/frame", mainFrame = false)))
        assertEquals(listOf("https://example.test/other"), clicked)
    }

    private val offline = object : WebResourceError() {
        override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
        override fun getDescription(): CharSequence = "offline"
    }

    @Test
    fun aFailedMainFrameIsReportedOnce() {
        // A failing sub frame is ignored.
        client.onReceivedError(view, request("https://example.test/sub", mainFrame = false), offline)
        client.onReceivedError(view, request("https://example.test/article"), offline)
        // A repeated main-frame failure is not counted again.
        client.onReceivedError(view, request("https://example.test/article"), offline)

        assertEquals(1, errors)
        assertTrue(errorShown.value)
    }

    @Test
    fun theReportedHeightIsStoredInPixelsAndRevealsTheContentOnce() {
        val callback = FloatValueCallback(Density(2f), heightUpdatesEnabled, contentHeight, contentReady, { readyCalls++ }, revealed, 2)

        // The value comes the way evaluateJavascript hands it over, as a JSON-quoted string. A
        // negative height leaves the stored value at 0.
        callback.onReceiveValue("\"-5\"")
        assertEquals(0, contentHeight.intValue)

        callback.onReceiveValue("\"120.5\"")
        // 120.5 dp × 2 = 241 px.
        assertEquals(241, contentHeight.intValue)
        // The content is not revealed while contentReady is still false.
        assertFalse(revealed.value)

        contentReady.value = true
        // A bare number is read as well: 130 × 2 = 260.
        callback.onReceiveValue("130")
        assertEquals(260, contentHeight.intValue)
        assertTrue(revealed.value)
        // The ready callback ran only here, on the reveal, and not on the earlier updates.
        assertEquals(1, readyCalls)
    }
}
