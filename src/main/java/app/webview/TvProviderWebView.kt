package app.webview

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The TV provider's sign-in page (Adobe Pass) in a web view: the page's final redirect to the
 * adobepass: scheme means the provider signed the user in ([onAuthorized]); back closes it.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun TvProviderWebView(url: String, onClose: () -> Unit, onAuthorized: () -> Unit) {
    val loading = remember { mutableStateOf(true) }
    val currentUrl = remember { mutableStateOf(url) }
    BackHandler(onBack = onClose)
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = AdobePassWebViewClient({ onAuthorized() }, { onClose() }, context, loading, currentUrl, null)
                loadUrl(url)
            }
        },
    )
}
