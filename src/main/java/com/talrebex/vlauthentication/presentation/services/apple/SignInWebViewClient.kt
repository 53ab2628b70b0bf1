package com.talrebex.vlauthentication.presentation.services.apple

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient

/**
 * Reports page loads through [onPageStarted] and runs [jsToInject] on pages of [domainName], the
 * redirect page that Apple posts the sign-in form to.
 */
class SignInWebViewClient(
    private val jsToInject: String,
    private val domainName: String?,
    private val onPageStarted: (Boolean) -> Unit
) : AccompanistWebViewClient() {
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onPageStarted(true)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        onPageStarted(false)
        if (domainName != null && Uri.parse(url ?: "").host == domainName) view.evaluateJavascript(jsToInject, null)
    }
}
