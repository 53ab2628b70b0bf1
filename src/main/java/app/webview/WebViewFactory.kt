/*
 * Creates the WebView for a URL, preferring one already waiting in EmbeddedWebViewPool and
 * otherwise building and loading a new one. Both paths store the view in webViewState and install
 * a new JavascriptBridge named AndroidBridge, whose callbacks update the caller's height, ready
 * and error states. A pooled view has all three flags set true at once and its scripts run
 * directly. A new view is first configured, then given a PlayerWebViewClient that receives the
 * scripts and remaining states, and only then loads its URL.
 */
package app.webview

import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import kotlin.jvm.functions.Function1

/**
 * Most of these states are handed on to the bridge and the web client, so they must be the same
 * instances the calling composable reads.
 */
class WebViewFactory(
    private val url: String,
    private val html: String,
    private val script: String,
    private val webViewState: MutableState<WebView?>,
    private val loadedState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val readyState: MutableState<Boolean>,
    private val density: Density,
    private val heightState: MutableIntState,
    private val onHeight: () -> Unit,
    private val errorState: MutableState<Boolean>,
    private val onClient: Function1<WebView, Unit>,
    private val items: List<*>,
    private val onError: () -> Unit,
    private val pendingState: MutableState<*>
) : Function1<Context, WebView> {
    
    override fun invoke(context: Context): WebView {
        // Пытаемся взять предзагруженный WebView из пула
        val preloadedWebView =
            EmbeddedWebViewPool.webViews.remove(url)
        
        // The view is taken out of the pool with remove, so it is no longer there for a later
        // lookup by the same URL.
        if (preloadedWebView != null) {
            // Переиспользуем предзагруженный WebView
            return preloadedWebView.apply {
                // Обновляем состояние
                webViewState.value = preloadedWebView
                // All three flags are raised together because no page load follows on this path.
                loadedState.value = true
                loadingState.value = true
                readyState.value = true
                
                // Обновляем JS bridge для нового состояния
                removeJavascriptInterface("AndroidBridge")
                // The old bridge was bound to the states of whoever set up the view, so it is
                // removed and replaced with one bound to this caller's states under the same
                // AndroidBridge name the page calls.
                val compatBridge = JavascriptBridge(
                    callback = HeightUpdateRef(density, loadedState, heightState, readyState, onHeight, errorState, 0),
                    kind = ContentReadyCallback(readyState, onHeight, errorState, heightState, 0),
                )
                addJavascriptInterface(compatBridge, "AndroidBridge")
                
                // Выполняем JS
                evaluateJavascript(html, null)
                // html is evaluated first and script second, and only script gets a result
                // callback: a WebRtcEventsScript built from the same density and states.
                evaluateJavascript(
                    script,
                    WebRtcEventsScript(density, loadedState, heightState, readyState, onHeight, errorState, 0)
                )
            }
        }
        
        // FALLBACK: Создаём новый WebView (если предзагруженного нет)

        val destination = context.applicationContext

        // The application context is used so the new view keeps no reference to the context passed
        // in, which may be an Activity.
        return WebView(destination).apply {
            webViewState.value = this

            // Убираем фон WebView (прозрачный)
            setBackgroundColor(Color.TRANSPARENT)

            // Настройки WebView
            settings.apply {
                // JavaScript must stay enabled for the bridge and the injected scripts to run at
                // all.
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                builtInZoomControls = false
                displayZoomControls = false
                setSupportZoom(false)
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                // Отключаем доступ к файлам и content://
                allowFileAccess = false
                // With file and content access off, the page cannot read file: or content: URLs.
                allowContentAccess = false
                cacheMode = WebSettings.LOAD_DEFAULT
            }

            // Отключаем скроллбары WebView
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false

            // Отключаем overscroll effect (эффект резинки)
            overScrollMode = WebView.OVER_SCROLL_NEVER

            setOnTouchListener(View.OnTouchListener { view, _ ->
                view.performClick()
                // Returning false leaves the event unconsumed by the listener, so the WebView
                // still handles the touch after performClick runs.
                false
            })

            // Добавляем JavaScript bridge для получения контентной высоты (не весь документ)
            // Поддержка двух способов:
            // 1. JavascriptInterface (AndroidBridge.onContentReady() и AndroidBridge.onHeightChanged(height))
            // 2. postMessage как fallback (AndroidBridge.postMessage(JSON))
            val compatBridge = JavascriptBridge(
                callback = HeightUpdateRef(density, loadedState, heightState, readyState, onHeight, errorState, 1),
                kind = ContentReadyCallback(readyState, onHeight, errorState, heightState, 1),
            )
            // Same HeightUpdateRef and ContentReadyCallback wiring as the pooled path, differing
            // only in the id passed.
            addJavascriptInterface(compatBridge, "AndroidBridge")

            // Устанавливаем WebViewClient для обработки событий загрузки
            webViewClient = PlayerWebViewClient(
                script,
                density,
                loadedState,
                heightState,
                readyState,
                onHeight,
                errorState,
                html,
                onClient,
                items,
                loadingState,
                onError,
                pendingState,
            )

            // Загружаем URL
            loadUrl(url)
        }
    }
}
