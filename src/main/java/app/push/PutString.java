/*
 * Stores a string value under a fixed key in a PreferenceStore reached through a SessionHolder,
 * packaged as a two-argument suspend lambda. create copies the holder, key and value into a new
 * instance, and invoke runs the write on it. invoke returns Unit no matter what invokeSuspend
 * yields.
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

public final class PutString extends SuspendLambda implements Function2 {
    
    public final SessionHolder store;
    
    public final String key;
    
    public final String value;

    public PutString(SessionHolder pathbuilder2, String s, String s1, Continuation continuation) {
        super(2, continuation);
        store = pathbuilder2;
        key = s;
        value = s1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        obj = key;
        // The incoming obj was overwritten with the key just above, so the scope argument is
        // discarded.
        String s = value;
        return new PutString(store, ((String) (obj)), s, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        obj = (PutString)create((CoroutineScope)obj, (Continuation)obj1);
        obj1 = Unit.INSTANCE;
        ((PutString)obj).invokeSuspend(obj1);
        return obj1;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        
        A1_2.D(obj);
        ((PreferenceStore)store.b).putString(key, value);
        return Unit.INSTANCE;
    }
}
