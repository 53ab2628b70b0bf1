/*
 * Forwards WebView events to constructor callbacks. Page start and finish notify before the
 * default handling. A lost render process destroys the view and is reported. Links that the
 * deep-link resolver recognises go to urlCallback instead of loading.
 */
package app.callbacks

import android.graphics.Bitmap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.deeplink.DeepLinkResolver

class AppWebViewClient(
    private val deeplinkHandler: DeepLinkResolver,
    private val pageStartedCallback: (() -> Unit),
    private val pageFinishedCallback: (() -> Unit),
    private val urlCallback: ((String?) -> Unit),
    private val renderGoneCallback: (() -> Unit)
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        pageFinishedCallback()
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        pageStartedCallback()
        super.onPageStarted(view, url, favicon)
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        // Errors from destroy are swallowed so renderGoneCallback still runs. Returning true tells
        // the WebView the loss was handled, so the app process is not killed.
        try {
            view?.destroy()
        } catch (_: Throwable) { }
        renderGoneCallback.invoke()
        return true
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        if (request?.url != null) {
            val uri = request.url
            // Opaque URIs such as mailto: skip resolution and load normally.
            if (!uri.isOpaque) {
                if (deeplinkHandler.resolve(uri) != null) {
                    urlCallback(uri.toString())
                    return true
                }
            }
        }
        return false
    }

}
