package com.cylara.web

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The web view client of the app's embedded pages: a link the user taps goes to the [listener],
 * which opens it as the app does, while the page's own loads and redirects stay in the view.
 */
open class NBCWebViewClient(private val listener: Listener) : WebViewClient() {
    /** Opens a link tapped in an embedded page. */
    interface Listener {
        fun onLinkClicked(url: String)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request?.hasGesture() != true) return false
        listener.onLinkClicked(request.url.toString())
        return true
    }
}
