/*
 * Shows a web page embedded in a cover, together with related content. bind loads the module URL
 * in a WebView whose client swaps a progress header for the page as loading starts and finishes.
 * When the main frame fails to load, the error is logged, a nonfatal is reported, and the whole
 * widget is hidden. The holder forwards pause, resume and destroy to the WebView. destroy clears
 * the binding, so any later client callback or posted work finds null and does nothing.
 */
package com.cylara.adapters.component

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import com.cylara.R
import com.cylara.databinding.CoverWebwidgetBinding
import com.cylara.injection.AppModule
import com.cylara.instrumentation.NBCLog
import com.cylara.model.modules.WebModule
import com.cylara.views.setGone
import com.cylara.web.NBCWebViewClient

class WebHolder(
    private val webModule: WebModule,
    private val listener: NBCWebViewClient.Listener,
) : ComponentItem(
    id = webModule.hashCode().toLong(),
    0L,
    layoutRes = R.layout.cover_webwidget
), ComponentBinding, LifeCycleComponent {

    private var binding: CoverWebwidgetBinding? = null

    private fun handleError(
        code: Int?,
        description: String?,
        url: String?
    ) {
        NBCLog.d("WebWidget", "ERROR while loading url $url code=$code description=$description")
        AppModule.crashManager.reportNonfatal(
            Throwable("Failed to load embedded web view on cover"),
            "$url $code $description"
        )
        // The main container is hidden, so a page that failed to load does not leave an empty
        // frame.
        binding?.main?.setGone(true)
    }

    private fun setupVisibility(hideContent: Boolean) {
        binding?.let {
            it.webView.setGone(hideContent)
            // Related content is hidden while a page is loading, and also when the module has no
            // non-null items.
            val relatedHide = hideContent || webModule.items?.filterNotNull().isNullOrEmpty()
            it.relatedContentContainer.setGone(relatedHide)
            // The progress header is shown exactly while the web content is hidden.
            it.progressHeader.setGone(!hideContent)
        }
    }

    private fun setupVisibilityForRequest() = setupVisibility(hideContent = true)
    private fun setupVisibilityForResponse() = setupVisibility(hideContent = false)

    private fun setupWebClient() {
        binding?.webView?.apply {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webViewClient = object : NBCWebViewClient(listener) {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    setupVisibilityForResponse()
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    setupVisibilityForRequest()
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Only main-frame failures hide the widget, and a failing subresource is
                    // ignored. A null error description becomes the string "null" because of
                    // toString.
                    if (request?.isForMainFrame == true) handleError(
                        error?.errorCode,
                        error?.description.toString(),
                        request.url.toString()
                    )
                }


                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    if (request?.isForMainFrame == true) {
                        handleError(
                            errorResponse?.statusCode,
                            errorResponse?.reasonPhrase,
                            request.url.toString()
                        )
                    }
                }
            }
        }
    }

    override fun bind(view: View) {
        binding = CoverWebwidgetBinding.bind(view)
        setupWebClient()
        binding?.apply {
            // Without a URL the whole widget stays hidden, and nothing is loaded.
            main.setGone(webModule.url == null)
            if (webModule.url == null) return
            // This stops any load still running from an earlier bind before the new URL is queued.
            webView.stopLoading()
            // The load is deferred to a posted runnable that reads binding again. A destroy that
            // happens before the runnable runs leaves binding null, so the runnable skips the
            // load.
            webView.post {
                binding?.apply {
                    relatedContentContainer.bind(webModule.items?.filterNotNull())
                    webView.loadUrl(webModule.url)
                    setupVisibilityForRequest()
                }
            }
        }
    }

    override fun destroy() {
        binding?.webView?.destroy()
        // Clearing the binding turns later visibility updates and error handling into no-ops once
        // the WebView is destroyed.
        binding = null
        super.destroy()
    }

    override fun pause() {
        super.pause()
        binding?.webView?.onPause()
    }

    override fun resume() {
        super.resume()
        binding?.webView?.onResume()
    }
}
