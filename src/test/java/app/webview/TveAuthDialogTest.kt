/*
 * Shows TveAuthDialog inside a composition whose analytics tracker collects events into a list. It
 * then finds the WebView in the newest dialog's view tree and calls that view's client with
 * redirect requests, to see which URLs stay in the page and which one completes sign-in. Counters
 * record calls to the dialog's close and sign-in callbacks, and the page load event is checked at
 * the end for the provider's id and name.
 */
package app.webview

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsTracker
import app.analytics.LocalAnalyticsTracker
import app.media.AnalyticsEvent
import app.media.AnalyticsKey
import app.media.PageLoadEvent
import app.services.showScreen
import app.tvprovider.TvProviderRecord
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** TV provider sign-in: the provider's page in the dialog; its adobepass: redirect means signed in. */
@RunWith(RobolectricTestRunner::class)
class TveAuthDialogTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Searches depth first and returns the first WebView found, or null when the tree holds none.
     */
    private fun View.webView(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).webView() }
        else -> null
    }

    /**
     * Looks like a server redirect: main frame, marked as a redirect, no gesture.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun theProviderPagesRedirectSignsInAndTheLandingPageIsTracked() {
        val sent = mutableListOf<AnalyticsEvent>()
        // The anonymous tracker appends every event it receives to sent.
        val tracker = AnalyticsTracker(listOf(object : tracking.AnalyticsTracker { override fun track(event: AnalyticsEvent) { sent += event } }), AppConfig(context, 0))
        var signedIn = 0
        var closed = 0
        // The URL given here is the one the dialog opens, as the check on page.url below shows.
        val provider = TvProviderRecord("cable1", "Cable One", 1, null, null, "https://auth.example.test/start", null)
        showScreen {
            CompositionLocalProvider(LocalAnalyticsTracker provides tracker) {
                TveAuthDialog(provider.authUrl!!, provider, { closed++ }, { signedIn++ })
            }
        }
        // Lets the composition settle so that the dialog exists before ShadowDialog is asked for
        // it.
        compose.waitForIdle()

        val page = ShadowDialog.getLatestDialog().window!!.decorView.webView()!!
        assertEquals("https://auth.example.test/start", page.url)
        // An ordinary page of the provider's site stays in the web view
        assertEquals(false, page.webViewClient.shouldOverrideUrlLoading(page, request("https://auth.example.test/step2")))
        assertEquals(0, signedIn)
        // The sign-in flow ends on the adobepass: redirect
        assertEquals(true, page.webViewClient.shouldOverrideUrlLoading(page, request("adobepass://android.app")))
        assertEquals(1, signedIn)
        // Signing in does not call the close callback.
        assertEquals(0, closed)

        // single fails if there is no page load event or more than one.
        val view = sent.single { it.type == PageLoadEvent }
        assertEquals("tv_provider_landing", view.findParamValue(AnalyticsKey.SCREEN_NAME))
        assertEquals("cable1", view.findParamValue(AnalyticsKey.TV_PROVIDER_ID))
        assertEquals("Cable One", view.findParamValue(AnalyticsKey.TV_PROVIDER_NAME))
    }
}
