/*
 * Sets a timeout on a StoreSession for one fixed key, packaged as a two-argument suspend lambda.
 * The key and timeout are fixed at construction, and create copies them into each new instance.
 * create also puts the session into value, and invokeSuspend reads that session back and calls
 * setTimeout with the key and timeout.
 */
package app.datastore;

import app.common.Unit;

import app.coroutines2.SuspendLambda;

import app.internal.NamedKey;
import app.preferences.StoreSession;

import app.continuation.Continuation;

import app.intrinsics.CoroutineSingletons;

import app.functions.Function2;

import com.google.android.gms.internal.measurement.A1_2;

public final class TimeoutCollector extends SuspendLambda implements Function2 {
    
    public Object value;
    
    public final NamedKey store;
    
    /**
     * Boxed, so it can hold null, and it is passed to setTimeout unchanged.
     */
    public final Long timeoutMs;

    public TimeoutCollector(NamedKey key, Long long1, Continuation continuation) {
        super(2, continuation);
        store = key;
        timeoutMs = long1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TimeoutCollector collector = new TimeoutCollector(store, timeoutMs, continuation);
        collector.value = obj;
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // The result of invokeSuspend is dropped, and callers of invoke always get Unit.
        obj = (TimeoutCollector)create((StoreSession)obj, (Continuation)obj1);
        obj1 = Unit.INSTANCE;
        ((TimeoutCollector)obj).invokeSuspend(obj1);
        return obj1;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        
        A1_2.D(obj);
        ((StoreSession)value).setTimeout(store, timeoutMs);
        return Unit.INSTANCE;
    }
}
