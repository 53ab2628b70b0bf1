/*
 * A two-argument suspend lambda that tells whether a received long equals the target fixed at
 * construction. Each call builds a new instance holding that number and runs it straight away.
 */
package app.cache;

import Hm.B;

import com.google.android.gms.internal.measurement.A1_2;

public final class LongEqualsLambda extends Nm.j_2 implements Wm.m {
    public long value;
    public final long target;

    public LongEqualsLambda(long target, Lm.c_2 continuation) {
        super(2, continuation);
        this.target = target;
    }

    @Override
    public final Lm.c_2 create(Object arg, Lm.c_2 continuation) {
        LongEqualsLambda lambda = new LongEqualsLambda(this.target, continuation);
        // The received number is stored on the new instance, so calls never share value.
        lambda.value = ((Number) arg).longValue();
        return lambda;
    }

    @Override
    public final Object invoke(Object arg, Object continuation) {
        // Goes through create, so the argument is converted to a long before the comparison runs.
        return ((LongEqualsLambda) create(Long.valueOf(((Number) arg).longValue()), (Lm.c_2) continuation)).invokeSuspend(B.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Mm.a_2 coroutineSingletons = Mm.a_2.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        // Never suspends; it returns the boxed result, so value 5 with target 5 gives true and
        // value 4 gives false.
        return this.value == this.target;
    }
}
