/*
 * Reads the long stored under a fixed key from a PreferenceStore reached through a SessionHolder,
 * packaged as a two-argument suspend lambda. invoke discards the scope, creates a fresh instance
 * with the same holder and key, and returns the result of invokeSuspend directly.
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

public final class GetStoredValue extends SuspendLambda implements Function2 {
    
    public final SessionHolder store;
    
    public final String key;

    public GetStoredValue(SessionHolder pathbuilder2, String s, Continuation continuation) {
        super(2, continuation);
        store = pathbuilder2;
        key = s;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new GetStoredValue(store, key, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((GetStoredValue)create((CoroutineScope)obj, (Continuation)obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        
        A1_2.D(obj);
        // Whatever the holder keeps in b must be a PreferenceStore, or the cast throws.
        return ((PreferenceStore)store.b).getLong(key);
    }
}
