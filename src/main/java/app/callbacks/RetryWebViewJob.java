/*
 * Runs a coroutine body that raises a Compose integer state by one when no WebView exists yet and
 * the holder's retry counter is below 3. As in the other job, create rebinds the captured values
 * to a new continuation, and invoke runs invokeSuspend straight away, which finishes without
 * suspending.
 */
package app.callbacks;

import android.webkit.WebView;

import androidx.compose.runtime.MutableIntState;

import app.events2.ConfigHolder;

import com.google.android.gms.internal.measurement.A1_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RetryWebViewJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final WebView webView;
    public final ConfigHolder config;
    public final MutableIntState retryCount;

    public RetryWebViewJob(WebView webView, ConfigHolder configHolder, MutableIntState mutableIntState, Continuation continuation) {
        super(2, continuation);
        this.webView = webView;
        this.config = configHolder;
        this.retryCount = mutableIntState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RetryWebViewJob(this.webView, this.config, this.retryCount, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((RetryWebViewJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        // Both conditions must hold. With a WebView present, or with config.retryCount at 3 or
        // more, the state is left unchanged. The limit is read from the holder's own counter, not
        // from the state being raised. So with config.retryCount 0 and the state at 5, the state
        // becomes 6.
        if (this.webView == null && this.config.retryCount < 3) {
            MutableIntState mutableIntState = this.retryCount;
            mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
        }
        return Unit.INSTANCE;
    }
}
