/*
 * Packs three unrelated single-argument callbacks into one Function1: kind picks the branch, and
 * each branch reinterprets the six constructor slots, so one field may be a WebView state, a
 * LifecycleOwner or a MoreEvent. Slots are cast only inside invoke, so callers must pass types
 * that match their kind. WebViewScreen uses kind 0 as its AndroidView factory. The result is the
 * WebView, the effect's dispose result, or Unit.
 */
package app.webview

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ama.addAmaListing
import app.model.AmaStatus
import app.model.MoreEvent
import app.listing.AmaGroup
import app.listing.AmaListing
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.designsystem.theme.BeaconTheme
import app.ui.button2.SecondaryOutlinedButton
import kotlin.jvm.functions.Function1

/**
 * Shared callback body: [kind] 0 builds the WebView, 1 registers a lifecycle
 * observer inside a DisposableEffect, any other value fills a LazyColumn.
 */
class WebViewContent(
    private val kind: Int,
    private val owner: Any?,
    private val secondState: Any?,
    private val urlState: Any?,
    private val onPageFinished: Any?,
    private val onClose: Any?,
    private val onUrlChange: Any?,
) : Function1<Any, Any> {
  /**
   * Generic casts check only the outer type, so a wrong lambda or element type fails later, where
   * the value is used.
   */
  public override operator fun invoke(input: Any): Any {
    when (kind) {
      0 -> {
        val ctx: Context = input as Context
        val webView: WebView = WebView(ctx)
        @Suppress("UNCHECKED_CAST")
        val webViewState: MutableState<WebView?> = owner as MutableState<WebView?>
        // The WebView is published before it is configured; the screen passes this same state to
        // its back handler as webViewRef.
        webViewState.value = webView
        val settings: WebSettings = webView.settings
        settings.setJavaScriptEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setLoadWithOverviewMode(true)
        settings.setUseWideViewPort(true)
        settings.setBuiltInZoomControls(false)
        settings.setDisplayZoomControls(false)
        settings.setSupportZoom(false)
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
        // replace with ignoreCase false removes every exact "; wv" occurrence and leaves the agent
        // unchanged when it has none.
        val defaultUA: String = settings.getUserAgentString()
        // Strip the WebView marker from the user agent
        val hideWebView: String = defaultUA.replace("; wv", "", false)
        settings.setUserAgentString(hideWebView)
        settings.setAllowFileAccess(false)
        settings.setAllowContentAccess(false)
        settings.setDatabaseEnabled(true)
        settings.setCacheMode(WebSettings.LOAD_DEFAULT)
        webView.setVerticalScrollBarEnabled(true)
        webView.setHorizontalScrollBarEnabled(true)
        // CookieManager is process-wide, so accepting cookies here applies to every WebView in the
        // app; third-party acceptance is set only for this view.
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        webView.setWebChromeClient(WebChromeClient())
        @Suppress("UNCHECKED_CAST")
        val onPageFinishedFn: () -> Unit = onPageFinished as () -> Unit
        @Suppress("UNCHECKED_CAST")
        val onCloseFn: () -> Unit = onClose as () -> Unit
        @Suppress("UNCHECKED_CAST")
        val loadingState: MutableState<Boolean> = secondState as MutableState<Boolean>
        @Suppress("UNCHECKED_CAST")
        val currentUrlState: MutableState<String?> = urlState as MutableState<String?>
        @Suppress("UNCHECKED_CAST")
        val onUrlChangeFn: (String?, String?) -> Unit = onUrlChange as (String?, String?) -> Unit
        // The client is set before the view is returned, and AndroidView runs update, which loads
        // the url, only after the factory.
        webView.setWebViewClient(AdobePassWebViewClient(onPageFinishedFn, onCloseFn, ctx, loadingState,
            currentUrlState, onUrlChangeFn))
        return webView
      }
      1 -> {
        val effectScope: DisposableEffectScope = input as DisposableEffectScope
        @Suppress("UNCHECKED_CAST")
        val onStart: State<() -> Unit> = secondState as State<() -> Unit>
        @Suppress("UNCHECKED_CAST")
        val onResume: State<() -> Unit> = urlState as State<() -> Unit>
        @Suppress("UNCHECKED_CAST")
        val onPause: State<() -> Unit> = onPageFinished as State<() -> Unit>
        @Suppress("UNCHECKED_CAST")
        val onStop: State<() -> Unit> = onClose as State<() -> Unit>
        val observer: LifecycleEventObserver = LifecycleEventObserver { _, event ->
          when (event) {
            Lifecycle.Event.ON_START -> onStart.value()
            Lifecycle.Event.ON_RESUME -> onResume.value()
            Lifecycle.Event.ON_PAUSE -> onPause.value()
            Lifecycle.Event.ON_STOP -> onStop.value()
            else -> {
            }
          }
        }
        val lifecycleOwner: LifecycleOwner = owner as LifecycleOwner
        // An owner that is already started or resumed replays ON_START and ON_RESUME to a newly
        // added observer at once.
        lifecycleOwner.lifecycle.addObserver(observer)
        @Suppress("UNCHECKED_CAST")
        val onDisposeState: State<() -> Unit> = onUrlChange as State<() -> Unit>
        // On dispose the observer is removed before the latest dispose lambda runs, so no
        // lifecycle event reaches it afterwards.
        return effectScope.onDispose {
          lifecycleOwner.lifecycle.removeObserver(observer)
          onDisposeState.value()
        }
      }
      else -> {
        // Here urlState is the message, onUrlChange the button label, onPageFinished the retry
        // action, owner a nullable MoreEvent, secondState the AmaListing and onClose the footer
        // action.
        val scope: LazyListScope = input as LazyListScope
        val message: String = urlState as String
        scope.item {
          Text(text = message)
        }
        val buttonLabel: String = onUrlChange as String
        @Suppress("UNCHECKED_CAST")
        val onRetry: () -> Unit = onPageFinished as () -> Unit
        scope.item {
          Button(onClick = onRetry) {
            Text(text = buttonLabel)
          }
        }
        val event: MoreEvent? = owner as MoreEvent?
        val isPast: Boolean = event?.type == AmaStatus.PAST
        val amaListing: AmaListing = secondState as AmaListing
        // Previews render before the main group, and only for past events whose previews are
        // non-null.
        if (isPast) {
          val previews: AmaGroup? = amaListing.previews
          if (previews != null) {
            scope.addAmaListing(previews) { }
          }
        }
        // The main group is always added; both listings get empty click lambdas.
        scope.addAmaListing(amaListing.group) { }
        @Suppress("UNCHECKED_CAST")
        val onFooterClick: () -> Unit = onClose as () -> Unit
        scope.item {
          // The load-more button comes last in the list.
          SecondaryOutlinedButton(onFooterClick, stringResource(2131951798), "load-more-button-id", Modifier.padding(top = BeaconTheme.spacing.listItemTopSpacing), 2131231414)
        }
        return Unit
      }
    }
  }
}
