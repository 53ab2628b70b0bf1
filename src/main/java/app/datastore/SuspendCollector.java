/*
 * Wraps a one-argument action as a two-argument suspend lambda that takes a StoreSession and runs
 * the action on it. Each invoke first builds a fresh instance through create, which puts the
 * session into value. It then runs invokeSuspend, which reads value back, so create must run
 * before invokeSuspend.
 */
package app.datastore;

import app.common.Unit;

import app.coroutines2.SuspendLambda;

import app.preferences.StoreSession;

import app.continuation.Continuation;

import app.intrinsics.CoroutineSingletons;

import app.functions.Function2;

import com.google.android.gms.internal.measurement.A1_2;

import kotlin.jvm.functions.Function1;

public final class SuspendCollector extends SuspendLambda implements Function2 {
    
    public final Function1 action;
    /**
     * Set only by create, and read once in invokeSuspend.
     */
    public Object value;

    public SuspendCollector(Function1 function1, Continuation continuation) {
        super(2, continuation);
        action = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SuspendCollector suspendcollector = new SuspendCollector(action, continuation);
        suspendcollector.value = obj;
        return suspendcollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // Any first argument that is not a StoreSession throws ClassCastException here. The result
        // of invokeSuspend is dropped, and invoke always returns Unit.
        obj = (SuspendCollector)create((StoreSession)obj, (Continuation)obj1);
        obj1 = Unit.INSTANCE;
        ((SuspendCollector)obj).invokeSuspend(obj1);
        return obj1;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        
        A1_2.D(obj);
        StoreSession storesession = (StoreSession)value;
        // A null session is passed to the action as it is.
        action.invoke(storesession);
        return Unit.INSTANCE;
    }
}
