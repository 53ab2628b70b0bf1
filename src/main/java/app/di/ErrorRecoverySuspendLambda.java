/*
 * Holds two three-argument suspend lambdas, chosen by caseIndex, that run their body at once. Case
 * 0 casts the collector and throwable and finishes with Unit. Each invoke first builds a fresh
 * instance with the same caseIndex around the given continuation and then calls its invokeSuspend.
 */
package app.di;

import app.common.Unit;
import app.coroutine.Continuation;
import app.coroutine.CoroutineSingletons;
import app.coroutine.flow.FlowCollector;
import app.compose.base.ComposableFunction3;
import app.coroutines2.SuspendLambda;

import com.google.android.gms.internal.measurement.A1_2;

public final class ErrorRecoverySuspendLambda extends SuspendLambda implements ComposableFunction3 {
    public final int caseIndex;

    public ErrorRecoverySuspendLambda(int arity, int caseIndex, Continuation completion) {
        super(arity, completion);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object collector, Object throwable, Object continuation) {
        switch (this.caseIndex) {
            case 0: {
                FlowCollector flowCollector = (FlowCollector) collector;
                Throwable cause = (Throwable) throwable;
                Continuation next = (Continuation) continuation;
                ErrorRecoverySuspendLambda lambda = new ErrorRecoverySuspendLambda(3, 0, next);
                Unit unit = Unit.INSTANCE;
                // The result of the fresh instance is discarded, and invoke returns Unit itself
                // whatever invokeSuspend yields.
                lambda.invokeSuspend(unit);
                return unit;
            }
            // The other case unboxes its first argument only for the type check. Its value has no
            // effect, and this case always yields Boolean.FALSE.
            default: {
                ((Number) collector).intValue();
                Throwable cause = (Throwable) throwable;
                Continuation next = (Continuation) continuation;
                new ErrorRecoverySuspendLambda(3, 1, next).invokeSuspend(Unit.INSTANCE);
                return Boolean.FALSE;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (caseIndex) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                A1_2.D(result);
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                A1_2.D(result);
                return Boolean.FALSE;
            }
        }
    }
}
