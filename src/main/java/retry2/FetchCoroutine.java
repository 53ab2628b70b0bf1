/*
 * Continuation frame for ProxyAdapter.fetchByKey: on resume it stores the result, sets the sign
 * bit of label, and calls fetchByKey again, passing itself.
 */
package retry2;

import app.common.Result2;

import app.compat.ProxyAdapter;

import app.coroutines2.ContinuationImpl;

import app.coroutines.intrinsics.CoroutineSingletons;

public final class FetchCoroutine extends ContinuationImpl {
    public Object result;
    public final ProxyAdapter adapter;
    public int label;

    public FetchCoroutine(ProxyAdapter proxyAdapter, ContinuationImpl continuation) {
        super(continuation);
        this.adapter = proxyAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetchByKey = this.adapter.fetchByKey(null, this);
        // The suspended marker passes through unchanged; any other value is wrapped in Result2
        // before it is returned.
        return fetchByKey == CoroutineSingletons.COROUTINE_SUSPENDED ? fetchByKey : new Result2(fetchByKey);
    }
}
