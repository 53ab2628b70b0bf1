/*
 * WebView client that mirrors page progress into Compose state and routes navigations by scheme.
 * The loading flag is cleared when a page finishes and set again on a reported error or renderer
 * loss, while currentUrl follows each start and finish that has a non-null URL. Navigations with
 * the adobepass scheme go to the redirect or fallback callback, web schemes load in place, and any
 * other scheme is offered to the system as a view intent.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class AdobePassWebViewClient extends WebViewClient {
    public final Function0 onRedirect;
    public final Function0 onFallback;
    public final Context context;
    public final MutableState loading;
    public final MutableState currentUrl;
    public final Function2 onPageFinishedCallback;

    public AdobePassWebViewClient(Function0 onRedirect, Function0 onFallback, Context context, MutableState loading, MutableState currentUrl, Function2 onPageFinishedCallback) {
        this.onRedirect = onRedirect;
        this.onFallback = onFallback;
        this.context = context;
        this.loading = loading;
        this.currentUrl = currentUrl;
        this.onPageFinishedCallback = onPageFinishedCallback;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.loading.setValue(Boolean.FALSE);
        if (url != null) {
            this.currentUrl.setValue(url);
        }
        Function2 callback = this.onPageFinishedCallback;
        // The callback needs a WebView, so it is skipped when the view is null; a null URL reaches
        // it as an empty string.
        if (callback != null && webView != null) {
            callback.invoke(webView, url == null ? "" : url);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        if (url != null) {
            this.currentUrl.setValue(url);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // This also runs for subresource errors, because the request's frame is not checked.
        this.loading.setValue(Boolean.TRUE);
    }

    @Override // android.webkit.WebViewClient
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (view != null) {
            view.destroy();
        }
        this.loading.setValue(Boolean.TRUE);
        // Returning true reports the lost renderer as handled, so the app process keeps running;
        // the destroyed view must not be used again.
        return true;
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme;
        Uri url = request != null ? request.getUrl() : null;
        if (url == null || (scheme = url.getScheme()) == null) {
            // With no request, URL or scheme, false lets the WebView go on loading as usual.
            return false;
        }
        if (scheme.equals("adobepass")) {
            Function0 redirect = this.onRedirect;
            Function0 action = redirect == null ? this.onFallback : redirect;
            action.invoke();
            // Scheme checks are exact String matches, so a differently cased scheme falls through
            // to the later branches; true stops the WebView from loading the link.
            return true;
        }
        if (scheme.equals("http") || scheme.equals("https")) {
            return false;
        }
        // Other schemes are handed to an external app.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            this.context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // If no activity can take the intent or starting it fails, false hands the URL back to
            // the WebView.
            return false;
        }
    }
}
