/*
 * WebView client for an embedded page that runs a start script on each page start and finish,
 * measures content through injected JavaScript, and reports errors and link taps to callbacks.
 * When a page finishes it also evaluates the measuring script at once and posts two delayed tasks,
 * which it keeps in pendingTasks. pageLoaded, set only on finish, decides whether later main-frame
 * navigations are intercepted.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;
import app.task.DelayedInjectionTask;
import kotlin.text.StringsKt;
import app.work.constraints.InjectionTask;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PlayerWebViewClient extends WebViewClient {
    public final String script;
    public final Density density;
    public final MutableState webViewState;
    public final MutableIntState progress;
    public final MutableState urlState;
    public final Function0 onFirstLoad;
    public final MutableState errorState;
    public final String pageStartScript;
    public final Function1 onUrlClick;
    /**
     * Shared list that receives the pair of tasks created in each onPageFinished; entries are
     * added on every finish and never removed here.
     */
    public final List pendingTasks;
    /**
     * Set to true on the first finish and never reset here, so interception stays on for the rest
     * of this client's life.
     */
    public boolean pageLoaded;
    public final MutableState loadedState;
    public final Function0 onError;
    public final MutableState errorShown;

    public PlayerWebViewClient(String script, Density density, MutableState webViewState, MutableIntState progress, MutableState urlState, Function0 onFirstLoad, MutableState errorState, String pageStartScript, Function1 onUrlClick, List pendingTasks, MutableState loadedState, Function0 onError, MutableState errorShown) {
        this.script = script;
        this.density = density;
        this.webViewState = webViewState;
        this.progress = progress;
        this.urlState = urlState;
        this.onFirstLoad = onFirstLoad;
        this.errorState = errorState;
        this.pageStartScript = pageStartScript;
        this.onUrlClick = onUrlClick;
        this.pendingTasks = pendingTasks;
        this.loadedState = loadedState;
        this.onError = onError;
        this.errorShown = errorShown;
    }

    public final void injectScript(WebView webView) {
        if (webView != null) {
            String script = this.script;
            Density density = this.density;
            MutableIntState progress = this.progress;
            MutableState urlState = this.urlState;
            MutableState errorState = this.errorState;
            MutableState webViewState = this.webViewState;
            // The script's result is read as a height by FloatValueCallback in mode 2, which feeds
            // the density and states to the content-height update.
            webView.evaluateJavascript(script, new FloatValueCallback(density, webViewState, progress, urlState, this.onFirstLoad, errorState, 2));
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.pageLoaded = true;
        this.loadedState.setValue(Boolean.TRUE);
        if (view != null) {
            // The start script runs here as well as in onPageStarted, so it is applied both when
            // loading begins and once it completes.
            view.evaluateJavascript(this.pageStartScript, null);
        }
        injectScript(view);
        InjectionTask injectionTask = new InjectionTask(this, view, 8);
        DelayedInjectionTask delayedInjectionTask = new DelayedInjectionTask(this, view, this.webViewState, 5);
        List list = this.pendingTasks;
        // Tasks are added to the list even when view is null, but they are posted only when a view
        // exists, 300 ms and 1200 ms after the finish.
        list.add(injectionTask);
        list.add(delayedInjectionTask);
        if (view != null) {
            view.postDelayed(injectionTask, 300L);
        }
        if (view != null) {
            view.postDelayed(delayedInjectionTask, 1200L);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (view != null) {
            view.evaluateJavascript(this.pageStartScript, null);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only main-frame errors count, and errorShown guards onError so that it fires once until
        // that state is set back to false.
        if (request != null && request.isForMainFrame() && !((Boolean) this.errorShown.getValue()).booleanValue()) {
            this.errorShown.setValue(Boolean.TRUE);
            this.onError.invoke();
        }
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String uri;
        Uri url;
        if (request == null || (url = request.getUrl()) == null || (uri = url.toString()) == null) {
            uri = "";
        }
        if (request == null || !request.isForMainFrame() || !this.pageLoaded) {
            // Before the first finish, and for subframe navigations, false lets the WebView load
            // the URL itself.
            return false;
        }
        if (request.hasGesture() && !StringsKt.isBlank(uri)) {
            this.onUrlClick.invoke(uri);
        }
        // Once loaded, every main-frame navigation is blocked; only one with a user gesture and a
        // non-blank URL goes to onUrlClick, so a script redirect without a gesture is dropped.
        return true;
    }
}
