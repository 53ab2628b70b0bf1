/*
 * Coroutine body that reads the current URL from urlState and, when it begins with the adobepass
 * scheme prefix, runs the redirect callback or, if none was given, the fallback. invoke builds a
 * fresh copy through create and runs it at once, so each launch works on its own instance that
 * shares the same callbacks and state.
 */
package app.webview;

import androidx.compose.runtime.MutableState;

import com.google.android.gms.internal.measurement.A1_2;

import app.common.Unit;
import app.coroutines.Continuation;
import app.coroutines2.SuspendLambda;
import app.functional.Function2;
import app.functional.NodeFactory;
import app.scope.CoroutineScope;
import app.text.StringSearch;

public final class AdobePassRedirectAction extends SuspendLambda implements Function2 {
    public final NodeFactory onRedirect;
    public final NodeFactory onFallback;
    public final MutableState urlState;

    public AdobePassRedirectAction(NodeFactory onRedirect, NodeFactory onFallback, MutableState urlState, Continuation continuation) {
        super(2, continuation);
        this.onRedirect = onRedirect;
        this.onFallback = onFallback;
        this.urlState = urlState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AdobePassRedirectAction(this.onRedirect, this.onFallback, this.urlState, continuation);
    }

    @Override // app.functional.Function2
    public final Object invoke(Object obj, Object obj2) {
        AdobePassRedirectAction action = (AdobePassRedirectAction) create((CoroutineScope) obj, (Continuation) obj2);
        action.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A1_2.D(obj);
        // Only the start of the string is matched, so an adobepass link elsewhere in the URL does
        // not trigger; onFallback is called whenever onRedirect is null, so at least one of the
        // two must be set.
        if (StringSearch.startsWith((String) this.urlState.getValue(), "adobepass://", false)) {
            NodeFactory nodeFactory = this.onRedirect;
            (nodeFactory != null ? nodeFactory : this.onFallback).invoke();
        }
        return Unit.INSTANCE;
    }
}
