/*
 * Hosts a full-screen WebView inside a Scaffold with a top bar, built through WebViewContent kind
 * 0, and keeps three remembered states shared with it: the loading flag, the current URL and the
 * WebView itself. URL changes relaunch a redirect effect, and back presses go to ClickAction with
 * the WebView reference.
 */
package app.webview

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import animation.transitions.AppUtils
import app.livetv.player.ClickAction
import feature.onboarding.beacon.ScreenContentLambda

/**
 * WebView screen for external login flows.
 *
 * The hosted WebView has:
 * - JavaScript and DOM storage enabled
 * - Cookies and third-party cookies accepted
 * - The "; wv" WebView marker stripped from the user agent
 * - File and content access disabled
 */
@Composable
fun WebViewScreen(
    modifier: Modifier,
    url: String,
    onClose: () -> Unit,
    onUrlChange: Function2<*, *, *>,
    onFallback: () -> Unit,
) {
    val isLoading = remember { mutableStateOf(false) }
    val currentUrl = remember { mutableStateOf(url) }
    val webViewInstance = remember { mutableStateOf<WebView?>(null) }

    // Keyed on currentUrl.value, so the effect restarts whenever currentUrl changes.
    LaunchedEffect(currentUrl.value) {
        AdobePassRedirectAction(onFallback = onFallback, onNavigateBack = onClose, currentUrl = currentUrl)
    }

    AppUtils.BackHandler {
        ClickAction(onBack = onClose, webViewRef = webViewInstance)
    }

    Scaffold(
        modifier =   modifier,
        topBar = { ScreenContentLambda(onBack = onClose) },
        content = { paddingValues: PaddingValues ->
            val factory = WebViewContent(0, webViewInstance, isLoading, currentUrl, onFallback, onClose, onUrlChange)
            AndroidView(
                factory = { context: Context -> factory(context) as WebView },
                modifier = Modifier.padding(paddingValues),
                update = { webView: WebView -> webView.loadUrl(url) },
            )
        },
    )
}
