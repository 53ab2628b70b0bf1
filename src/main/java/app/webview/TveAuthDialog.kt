/*
 * Shows the TV provider sign-in page in a dialog that ignores the platform's default width. It
 * closes through onClose, and it continues through onContinue when TvProviderWebView reports that
 * the user is authorized.
 */
package app.webview

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.analytics.LogComposableEvent
import app.media.Param
import app.tvprovider.TvProviderRecord

/**
 * Full-screen dialog that hosts the TV provider authentication page.
 */
@Composable
fun TveAuthDialog(
    url: String,
    tvProvider: TvProviderRecord?,
    onClose: () -> Unit,
    onContinue: () -> Unit
) {
    Dialog(
        onDismissRequest = onClose,
        properties =
            DialogProperties(
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = true
            )
    ) {
        TvProviderWebView(
            url = url,
            onClose = onClose,
            onAuthorized = onContinue
        )
    }
    // Logs the landing screen with the provider's id and name, falling back to fixed text when no
    // provider is known.
    LogComposableEvent(
        screenName = "tv_provider_landing",
        componentName = "tv_provider_selector",
        params =
            listOf(
                Param("tv_provider_id", tvProvider?.id ?: "not available"),
                Param("tv_provider_name", tvProvider?.displayName ?: "not available")
            )
    )
}
