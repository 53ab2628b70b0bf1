/*
 * Hosts a WebView in Compose whose box starts at zero height and transparent, then grows and fades
 * in once the page's height is known. When a page finishes loading, the bridge and height-probe
 * scripts run, and the probe's result is parsed and turned into pixels by updateContentHeight. A
 * reveal flag then drives both the height and alpha animations. Per-url flags survive recreation
 * through rememberSaveable, while the WebView itself and the container width live only in the
 * composition. Resume events and width changes run scripts again so the layout stays current.
 */
package app.webview

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun EmbeddedWebView(
    url: String,
    modifier: Modifier,
    onClient: (WebView) -> Unit,
    onContentReady: () -> Unit,
    onError: () -> Unit
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Each asset is read once per composition, and a missing file makes the open throw here.
    val bridgeScript = remember { readEmbeddedAsset(context, "embedded_webview_bridge.js") }
    val resizeScript = remember { readEmbeddedAsset(context, "embedded_webview_resize.js") }
    val heightProbeScript =
        remember { readEmbeddedAsset(context, "embedded_webview_height_probe.js") }

    // Keyed by url, so a new url restarts these flags and the pixel height from zero, while
    // recreation with the same url keeps them.
    val contentHeight = rememberSaveable(url) { mutableIntStateOf(0) }
    val pageFinished = rememberSaveable(url) { mutableStateOf(false) }
    val contentReady = rememberSaveable(url) { mutableStateOf(false) }
    val revealContentAfterLayout = rememberSaveable(url) { mutableStateOf(false) }
    val hasReceivedFirstResize = rememberSaveable(url) { mutableStateOf(false) }
    val readyReported = rememberSaveable(url) { mutableStateOf(false) }

    // Not saved: the live WebView cannot be saved and is recreated with the composition.
    val webViewRef = remember { mutableStateOf<WebView?>(null) }
    val attachedWebViews = remember { mutableListOf<WebView>() }
    val containerWidth = remember { mutableIntStateOf(0) }
    // Read only when first remembered. After a restore where the first reveal had already
    // finished, later probes may only set a height while it is still zero.
    val heightUpdatesEnabled = remember { mutableStateOf(!hasReceivedFirstResize.value) }

    // Reports readiness once per url: readyReported blocks repeat calls when the keys change
    // again, and because it is saved, it also blocks them after recreation.
    DisposableEffect(pageFinished.value, contentReady.value, readyReported.value) {
        if (pageFinished.value && contentReady.value && !readyReported.value) {
            readyReported.value = true
            onContentReady()
        }
        onDispose {}
    }

    // Lets the page re-layout whenever the available width changes.
    DisposableEffect(containerWidth.intValue) {
        // Width is zero before the first measure, so nothing runs until layout has happened.
        if (containerWidth.intValue > 0) {
            webViewRef.value?.evaluateJavascript(resizeScript, null)
        }
        onDispose {}
    }

    DisposableEffect(lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    // On resume the bridge is injected again and the height probed again. A null
                    // reference means no view exists yet, so nothing runs.
                    webViewRef.value?.let { view ->
                        view.evaluateJavascript(bridgeScript, null)
                        view.evaluateJavascript(heightProbeScript) { result ->
                            parseHeight(result)?.let { heightDp ->
                                updateContentHeight(
                                    density,
                                    heightUpdatesEnabled,
                                    contentHeight,
                                    contentReady,
                                    {},
                                    revealContentAfterLayout,
                                    heightDp,
                                    false
                                )
                            }
                        }
                    }
                }
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // contentHeight holds pixels, so for example 1100 px at density 2.75 becomes 400 dp.
    val contentHeightDp = with(density) { contentHeight.intValue.toDp() }

    // Stays at 0 dp until the reveal flag is set, then grows to the content height over 350 ms.
    // Its finish marks the first resize as done.
    val animatedHeight =
        animateDpAsState(
            targetValue = if (revealContentAfterLayout.value) contentHeightDp else 0.dp,
            animationSpec = tween(durationMillis = 350),
            label = "embeddedWebViewHeight",
            finishedListener = {
                if (revealContentAfterLayout.value) {
                    hasReceivedFirstResize.value = true
                }
            }
        )

    val contentAlpha =
        animateFloatAsState(
            targetValue = if (revealContentAfterLayout.value) 1f else 0f,
            animationSpec = tween(durationMillis = 350),
            label = "embeddedWebViewAlpha"
        )

    // Once the first reveal animation has ended, later height changes apply at once instead of
    // animating.
    val displayedHeight = if (hasReceivedFirstResize.value) contentHeightDp else animatedHeight.value

    // The box's measured width feeds containerWidth, and its height and alpha both follow the
    // reveal state, so the WebView stays hidden and zero tall until it is revealed.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .onSizeChanged { size -> containerWidth.intValue = size.width }
                .height(displayedHeight)
                .graphicsLayer { alpha = contentAlpha.value },
        contentAlignment = Alignment.TopStart
    ) {
        // The factory builds each WebView. onReset re-applies the reused view's own contentHeight
        // as dp, onRelease drops and destroys the view, and update loads a changed url.
        AndroidView(
            factory = { ctx ->
                WebView(ctx).also { view ->
                    val markContentReady =
                        MarkContentReadyAction(contentReady, {}, revealContentAfterLayout, contentHeight)
                    view.webViewClient =
                        object : WebViewClient() {
                            override fun onPageFinished(webView: WebView, loadedUrl: String?) {
                                pageFinished.value = true
                                webView.evaluateJavascript(bridgeScript, null)
                                // The probe's result arrives later on the main thread. The height
                                // is applied first because markContentReady only sets the reveal
                                // flag when the height is already positive. It also sets
                                // contentReady.
                                webView.evaluateJavascript(heightProbeScript) { result ->
                                    parseHeight(result)?.let { heightDp ->
                                        updateContentHeight(
                                            density,
                                            heightUpdatesEnabled,
                                            contentHeight,
                                            contentReady,
                                            {},
                                            revealContentAfterLayout,
                                            heightDp,
                                            false
                                        )
                                    }
                                    markContentReady()
                                }
                            }
                        }
                    // The caller can configure the view before it is stored; loading starts later,
                    // in update.
                    onClient(view)
                    attachedWebViews.add(view)
                    webViewRef.value = view
                }
            },
            modifier = Modifier.fillMaxSize(),
            onReset = { view ->
                webViewRef.value = view
                updateContentHeight(
                    density,
                    heightUpdatesEnabled,
                    contentHeight,
                    contentReady,
                    {},
                    revealContentAfterLayout,
                    view.contentHeight.toFloat(),
                    false
                )
            },
            onRelease = { view ->
                attachedWebViews.remove(view)
                if (webViewRef.value === view) {
                    // Only clear the reference when it still points at this view, so a newer view
                    // is not dropped.
                    webViewRef.value = null
                }
                view.destroy()
            },
            update = { view ->
                if (view.tag != url) {
                    // The tag remembers the loaded url, so recomposing with the same url does not
                    // reload, while the first update sees a null tag and loads.
                    view.tag = url
                    view.loadUrl(url)
                }
            }
        )
    }
}

/**
 * Applies a height reported in dp and reveals the content once it is ready and has a height.
 */
fun updateContentHeight(
    density: Density,
    heightUpdatesEnabled: MutableState<Boolean>,
    contentHeight: MutableIntState,
    contentReady: MutableState<Boolean>,
    onContentReady: () -> Unit,
    revealContentAfterLayout: MutableState<Boolean>,
    heightDp: Float,
    markContentReady: Boolean
) {
    // Zero or negative reports are ignored, and a dp value is scaled to pixels, so 400 dp at
    // density 2.75 gives 1100 px.
    if (heightDp <= 0f) return
    val next =
        (heightDp * density.density).toInt()

    // Truncation can still yield 0, as with 0.3 dp at density 2. While updates are disabled, only
    // the first height is accepted.
    if (next <= 0 || (!heightUpdatesEnabled.value && contentHeight.intValue > 0)) return

    contentHeight.intValue = next
    if (markContentReady) {
        contentReady.value = true
    }
    // Reveal happens at most once, because the flag stays true afterwards and blocks the callback.
    if (!revealContentAfterLayout.value && contentReady.value && contentHeight.intValue > 0) {
        revealContentAfterLayout.value = true
        onContentReady()
    }
}

/**
 * Reads the whole asset as UTF-8 text and closes the stream afterwards.
 */
fun readEmbeddedAsset(context: Context, fileName: String): String = context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }

/**
 * evaluateJavascript returns a JSON value, so a string result keeps its quotes. For example,
 * "512.5" with quotes parses to 512.5, while null, blank, non-numeric or non-positive results give
 * null.
 */
fun parseHeight(raw: String?): Float? {
    val parsed =
        raw
            ?.takeUnless { it.isBlank() }
            ?.trim()
            ?.trim('"')
            ?.toFloatOrNull()
    return parsed?.takeIf { it > 0f }
}
