/*
 * A three-argument suspend lambda that takes a wrapped result and an input and asks
 * AmaUiState.mapResult to combine them. A failure in the result is passed through without calling
 * mapResult.
 */
package app.cache;

import Hm.B;

import com.google.android.gms.internal.measurement.A1_2;

public final class ResultSuspendLambda extends Nm.j_2 implements Wm.n {
    public Hm.n resultValue;
    public Object input;
    public final AmaUiState outer;

    public ResultSuspendLambda(AmaUiState amaUiState, Lm.c_2 continuation) {
        super(3, continuation);
        this.outer = amaUiState;
    }

    @Override
    public final Object invoke(Object result, Object value, Object continuation) {
        ResultSuspendLambda lambda = new ResultSuspendLambda(this.outer, (Lm.c_2) continuation);
        // Copies the wrapped payload into a new wrapper on a new instance, so concurrent calls
        // never share state.
        lambda.resultValue = new Hm.n(((Hm.n) result).a);
        lambda.input = value;
        return lambda.invokeSuspend(B.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Mm.a_2 coroutineSingletons = Mm.a_2.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        Object value = this.resultValue.a;
        Object currentInput = this.input;
        // Reads any failure held by the payload; null means the payload is a successful value.
        Throwable failure = Hm.n.a(value);
        // On success the mapped value is wrapped again; on failure the same Throwable goes back
        // through A1_2.p, so errors travel through this step as data rather than exceptions.
        return failure == null ? new Hm.n(this.outer.mapResult(value, currentInput)) : new Hm.n(A1_2.p(failure));
    }
}
