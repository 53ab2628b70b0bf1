/*
 * Writes a long under a fixed key into a PreferenceStore reached through a SessionHolder, packaged
 * as a two-argument suspend lambda. create copies the holder, key and number into a new instance
 * and drops the scope. invoke then runs the write and always returns Unit, whatever invokeSuspend
 * produced.
 */
package app.push;

import app.common.Unit;

import app.coroutines2.SuspendLambda;

import data.prefs.PreferenceStore;

import app.continuation.Continuation;

import app.intrinsics.CoroutineSingletons;

import app.functions.Function2;

import com.google.android.gms.internal.measurement.A1_2;
import com.google.firebase.messaging.SessionHolder;

import app.scope.CoroutineScope;

public final class PutLong extends SuspendLambda implements Function2 {
    
    public final long expiryMillis;
    
    public final SessionHolder store;
    
    public final String key;

    public PutLong(SessionHolder pathbuilder2, String s, long l, Continuation continuation) {
        super(2, continuation);
        store = pathbuilder2;
        key = s;
        expiryMillis = l;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The obj parameter is reused as a temporary for the key, so the scope passed in is never
        // kept.
        obj = key;
        long l = expiryMillis;
        return new PutLong(store, ((String) (obj)), l, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        obj = (PutLong)create((CoroutineScope)obj, (Continuation)obj1);
        obj1 = Unit.INSTANCE;
        ((PutLong)obj).invokeSuspend(obj1);
        return obj1;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        
        A1_2.D(obj);
        ((PreferenceStore)store.b).putLong2(expiryMillis, key);
        return Unit.INSTANCE;
    }
}
