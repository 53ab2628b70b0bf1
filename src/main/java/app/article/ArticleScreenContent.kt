/*
 * Shows an article's page inside the screen's scaffold. ArticleScreenContent chooses between the
 * error screen and the web view and tracks the page view. ArticleWebView owns the WebView's life:
 * it builds it, retries failed builds, restores or loads the page, and saves its history into a
 * saveable bundle when the view goes away. The view it returns is written into shareMenuState for
 * the top bar.
 */
package app.article

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import app.callbacks.AppWebViewClient
import app.callbacks.FullscreenVideoChromeClient
import app.compose.locals.LocalCurrentRoute
import app.data.IterateEvents
import app.media.Param
import app.signals.TrackScreen
import com.iteratehq.iterate.model.StringToAnyMap
import designsystem.icons.AppColors
import errorscreen.ErrorScreen
import kotlinx.coroutines.CoroutineScope

/**
 * The article screen's body: the article's page in a web view, under a scrim with a spinner while it loads, or the
 * error screen whose reload fetches the article again. The page view is tracked once the article is known.
 */
@Composable
fun ArticleScreenContent(
    paddingValues: PaddingValues,
    viewModel: ArticleViewModel,
    articleState: ArticleUiState,
    supportFragmentManager: FragmentManager?,
    coroutineScope: CoroutineScope,
    onEvent: (Any) -> Unit,
    onAction: () -> Unit,
    shareMenuState: MutableState<WebView?>,
) {
    val error = articleState.error
    // On error this returns before the web view is built, so the share state is not written on
    // this pass.
    if (error != null) {
        ErrorScreen(error, viewModel::onReloadPage)
        return
    }
    Box(Modifier.fillMaxSize().padding(paddingValues)) {
        // Assigned on each composition of the box, so the top bar shares the web view shown now,
        // or gets null when none could be built.
        shareMenuState.value = ArticleWebView(viewModel, articleState, supportFragmentManager, coroutineScope, onEvent, onAction)
        if (articleState.isLoading) {
            Box(Modifier.fillMaxSize().background(AppColors.loadingScrim), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.progressIndicator)
            }
        }
        val article = articleState.article
        if (article != null) {
            val route = viewModel.route
            // The params mix the view model's route with the loaded article; the route's title
            // goes into article_title, segA and segC.
            TrackScreen(
                "article",
                LocalCurrentRoute.current,
                listOf(
                    Param("url", route.url),
                    Param("author", route.author),
                    Param("article_title", route.title),
                    Param("doc_id", route.id),
                    Param("assetid", article.databaseId.toString()),
                    Param("segA", route.title),
                    Param("segC", route.title),
                    Param("authors", article.authors),
                    Param("pub_date", article.pubDate),
                    Param("content_type", article.contentType),
                ),
            )
        }
    }
}

/**
 * The article's page: one web view, built again (up to three times) when it could not be made or its renderer went
 * away, restored from its saved state or loaded from the article's link. Links that the app resolves open in the
 * app; back goes back in the page's history before it leaves the screen. Returns the web view shown, if any.
 */
@Composable
private fun ArticleWebView(
    viewModel: ArticleViewModel,
    articleState: ArticleUiState,
    supportFragmentManager: FragmentManager?,
    coroutineScope: CoroutineScope,
    onEvent: (Any) -> Unit,
    onAction: () -> Unit,
): WebView? {
    val context = LocalContext.current
    val activity = LocalActivity.current
    val link = articleState.article?.link ?: ""
    // reloadCount keys the web view, so each bump builds a new one; attempts counts every build,
    // renderer rebuilds included.
    val reloadCount = remember { mutableIntStateOf(0) }
    val attempts = remember { mutableIntStateOf(0) }
    // Set while a page's video is fullscreen: back leaves the fullscreen view first.
    val backOverride = remember { mutableStateOf<(() -> Unit)?>(null) }
    // Holds the web view's saved history; rememberSaveable keeps it across configuration changes,
    // which the view itself does not survive.
    val bundle = rememberSaveable { Bundle() }
    // runCatching turns a failed WebView construction into null rather than a crash.
    val webView = remember(reloadCount.intValue) {
        attempts.intValue++
        runCatching { WebView(context) }.getOrNull()?.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            isVerticalScrollBarEnabled = true
            val scrollPosition = articleState.scrollPosition
            webViewClient = AppWebViewClient(
                viewModel.deeplinkHandler,
                {
                    articleState.article?.let { article ->
                        IterateEvents.sendEvent(
                            supportFragmentManager,
                            "article-view:${article.link}-${article.id}",
                            coroutineScope,
                            StringToAnyMap("id" to article.id, "url" to article.link),
                        )
                    }
                    viewModel.onPageStarted()
                },
                { scrollTo(0, scrollPosition) },
                { url ->
                    viewModel.onUpdateScrollPosition(scrollY)
                    // Stores the current scroll offset, then opens the link in the app if the
                    // handler resolves it; a null result sends no event.
                    viewModel.deeplinkHandler.resolve(Uri.parse(url))?.let(onEvent)
                },
                {
                    // Drops the saved history, then bumps reloadCount: the new key builds another
                    // web view and AndroidView.
                    bundle.clear()
                    reloadCount.intValue++
                },
            )
        }
    }
    LaunchedEffect(webView) {
        // A null at attempts 1 bumps the key, a null at 2 bumps it again, and a null at 3 stops
        // with nothing shown.
        if (webView == null && attempts.intValue < 3) reloadCount.intValue++
    }
    if (webView == null) return null
    LaunchedEffect(webView, link) {
        // restoreState gives null when nothing could be restored, as with an empty bundle, and a
        // throw also becomes null; only then is the link loaded.
        val restored = runCatching { webView.restoreState(bundle) }.getOrNull()
        if (restored == null && link.isNotEmpty()) webView.loadUrl(link)
    }
    DisposableEffect(webView, activity) {
        if (activity != null) {
            // The chrome client sets backOverride to its exit action while a video is fullscreen
            // and clears it afterwards.
            webView.webChromeClient = FullscreenVideoChromeClient(activity, { exit -> backOverride.value = exit }, { backOverride.value = null })
        }
        // Saving on dispose fills the bundle whenever this view leaves composition or is replaced,
        // so it can be restored.
        onDispose { webView.saveState(bundle) }
    }
    // AndroidView runs its factory only once per key, so without this key a rebuilt web view would
    // never be attached.
    key(reloadCount.intValue) {
        AndroidView(factory = { webView }, modifier = Modifier.fillMaxSize())
    }
    BackHandler {
        val exit = backOverride.value
        if (exit != null) exit()
        else if ((webView.copyBackForwardList().currentIndex) > 0) webView.goBack()
        else onAction()
    }
    return webView
}
