/*
 * Runs a coroutine body that restores a WebView's back/forward history from a saved Bundle and
 * loads a fallback URL when no history comes back. create copies the three captured values into a
 * new instance bound to the given continuation. invoke builds that instance and runs invokeSuspend
 * at once. invokeSuspend never suspends, so the job ends on its first step and returns Unit.
 */
package app.callbacks;

import android.os.Bundle;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RestoreWebViewJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final WebView webView;
    public final Bundle savedState;
    public final String url;

    public RestoreWebViewJob(WebView webView, Bundle bundle, String str, Continuation continuation) {
        super(2, continuation);
        this.webView = webView;
        this.savedState = bundle;
        this.url = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RestoreWebViewJob(this.webView, this.savedState, this.url, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((RestoreWebViewJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the resumed result before the WebView is touched.
        ResultKt.throwOnFailure(obj);
        WebBackForwardList webBackForwardList = null;
        try {
            webBackForwardList = this.webView.restoreState(this.savedState);
        } catch (Throwable th) {
            // a failed restore falls back to loading the url below
        }
        // The fallback load needs all three conditions. Restoring must have given no list, either
        // because it returned null or because it threw. The url must also be non-null and
        // non-empty. When a list was restored, nothing is loaded.
        if (webBackForwardList == null && this.url != null && this.url.length() != 0) {
            this.webView.loadUrl(this.url);
        }
        return Unit.INSTANCE;
    }
}
