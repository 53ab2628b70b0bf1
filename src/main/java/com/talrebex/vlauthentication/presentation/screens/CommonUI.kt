/*
 * Shared helpers: a Compose wrapper that shows a URL in a full-size WebView and reports each
 * navigation URL to an optional callback, and a Context extension that starts the polling
 * foreground service with a code and requester id.
 */
package com.talrebex.vlauthentication.presentation.screens

import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.talrebex.vlauthentication.presentation.ui.TVEPollingForegroundService

@Composable
fun WebViewWithUrl(
    url: String,
    overloadCallBack: ((String?) -> Unit)? = null,
) {
    // The factory builds the WebView once, update loads url on each recomposition, and onRelease
    // destroys the view when it leaves composition.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // Caching is off, so each load fetches the page again.
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?, request: WebResourceRequest?
                    ): Boolean {
                        // The callback only observes the URL, which may be null; returning the
                        // super result leaves the WebView to load it as usual.
                        overloadCallBack?.invoke(request?.url?.toString())
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                }
            }
        },
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(),
        onRelease = {
            it.destroy()
        },
        update = { webView ->
            webView.loadUrl(url)
        }
    )
}

fun Context.startPollingService(code: String, requesterId: String?) {
    val intent = Intent(this, TVEPollingForegroundService::class.java).apply {
        putExtra("extra_code", code)
        putExtra("extra_requester_id", requesterId)
    }
    this.startForegroundService(intent)
}
