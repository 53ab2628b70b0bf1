/*
 * Shows Nielsen's opt-out page in a WebView with JavaScript on. When the page navigates to a
 * nielsen-prefixed URL, the activity hands that URL to the event tracker and closes.
 */
package com.cylara.analytics

import android.webkit.WebView
import android.webkit.WebViewClient
import com.cylara.activities.BaseActivity

/**
 * Nielsen's opt-out page; the choice made there is passed on to Nielsen.
 */
class NielsenActivity : BaseActivity() {
    override fun setContentView() {
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Any URL starting with "nielsen" is taken as the user's choice and is not loaded;
                // other URLs load normally.
                if (url.startsWith(OPT_OUT_SCHEME)) {
                    eventTracker.nielsenUserOptOut(url)
                    finish()
                    return true
                }
                return false
            }
        }
        // With no opt-out URL, the activity closes at once.
        eventTracker.getNielsenOptOutUrl()?.let { webView.loadUrl(it) } ?: finish()
    }

    private companion object {
        const val OPT_OUT_SCHEME = "nielsen"
    }
}
