/*
 * A two-argument suspend lambda that does no work of its own. invoke builds a fresh instance
 * through create, runs invokeSuspend once with Unit and returns Unit; the first argument is
 * ignored.
 */
package compose3;

import kotlin.Unit;
import Lm.Continuation;
import Mm.CoroutineSingletons;
import Nm.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.google.android.gms.internal.measurement.A1_2;

public final class CoroutineStub extends SuspendLambda implements Function2 {

    @Override
    public final Object invoke(Object value, Object completion) {
        CoroutineStub coroutineStub = (CoroutineStub) create(value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutineStub.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Passes the incoming result to A1_2.D and completes at once, never returning
        // COROUTINE_SUSPENDED.
        A1_2.D(result);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CoroutineStub(2, continuation);
    }

    public CoroutineStub(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
