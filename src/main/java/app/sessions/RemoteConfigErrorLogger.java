/*
 * A suspend lambda that takes an error message and logs it at error level under the
 * FirebaseSessions tag, finishing without suspending.
 */
package app.sessions;

import kotlin.Unit;

import android.util.Log;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.google.android.gms.internal.measurement.A1_2;

public final class RemoteConfigErrorLogger extends SuspendLambda implements Function2 {
    /**
     * Filled in by create; an instance built by the constructor alone leaves it null.
     */
    public Object message;

    public RemoteConfigErrorLogger(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RemoteConfigErrorLogger remoteConfigErrorLogger = new RemoteConfigErrorLogger(2, continuation);
        remoteConfigErrorLogger.message = obj;
        return remoteConfigErrorLogger;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RemoteConfigErrorLogger remoteConfigErrorLogger = (RemoteConfigErrorLogger) create((String) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend never suspends, so its result is dropped and Unit is returned directly.
        remoteConfigErrorLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        // A null message prints as the text null because of string concatenation.
        Log.e("FirebaseSessions", "Error failed to fetch the remote configs: " + ((String) this.message));
        return Unit.INSTANCE;
    }
}
