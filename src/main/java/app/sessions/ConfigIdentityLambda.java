/*
 * A two-argument suspend lambda that hands back the BorderContent captured at construction without
 * ever suspending; the argument it is called with plays no part in the result.
 */
package app.sessions;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.google.android.gms.internal.measurement.A1_2;

public final class ConfigIdentityLambda extends SuspendLambda implements Function2 {
    public final BorderContent config;

    public ConfigIdentityLambda(BorderContent sessionConfigs, Continuation continuation) {
        super(2, continuation);
        this.config = sessionConfigs;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The obj argument is dropped, so every copy returns the config captured by this instance.
        return new ConfigIdentityLambda(this.config, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is still cast to BorderContent, so any other type fails here even
        // though create ignores it.
        return ((ConfigIdentityLambda)this.create((BorderContent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        return this.config;
    }
}
