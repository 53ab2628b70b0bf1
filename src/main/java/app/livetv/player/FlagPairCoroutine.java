/*
 * Suspend lambda that takes two Boolean values plus a Continuation and combines them. Modes 0, 2
 * and 3 return a Pair of the two values in order. Mode 1 returns true only when the first value is
 * true and the second is false. Each invoke builds a fresh instance with the same mode, stores
 * both values in its fields and runs invokeSuspend at once, so the receiving instance holds no
 * per-call state.
 */
package app.livetv.player;

import com.google.android.gms.internal.measurement.A1_2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class FlagPairCoroutine extends SuspendLambda implements Function3 {
    /**
     * Selects the result shape and is copied unchanged into every instance that invoke creates.
     */
    public final int mode;
    /**
     * Set on the fresh instance before invokeSuspend reads it; on the instance that receives
     * invoke, it keeps its default of false.
     */
    public boolean first;
    public boolean second;

    /**
     * The arity is passed on to SuspendLambda; invoke always uses 3, counting the two values and
     * the continuation.
     */
    public FlagPairCoroutine(int arity, int mode, Continuation continuation) {
        super(arity, continuation);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object firstValue, Object secondValue, Object continuationArg) {
        int i = this.mode;
        // Both values are unboxed before the mode is checked, so a null or non-Boolean argument
        // throws in every mode before any instance is made.
        boolean booleanValue = ((Boolean) firstValue).booleanValue();
        boolean booleanValue2 = ((Boolean) secondValue).booleanValue();
        Continuation continuation = (Continuation) continuationArg;
        switch (i) {
            case 0:
                FlagPairCoroutine flagPairCoroutine = new FlagPairCoroutine(3, 0, continuation);
                flagPairCoroutine.first = booleanValue;
                flagPairCoroutine.second = booleanValue2;
                Unit unit = Unit.INSTANCE;
                // invokeSuspend contains no suspension point, so invoke hands back the computed
                // Pair or Boolean directly.
                return flagPairCoroutine.invokeSuspend(unit);
            case 1:
                FlagPairCoroutine flagPairCoroutine2 = new FlagPairCoroutine(3, 1, continuation);
                flagPairCoroutine2.first = booleanValue;
                flagPairCoroutine2.second = booleanValue2;
                return flagPairCoroutine2.invokeSuspend(Unit.INSTANCE);
            case 2:
                FlagPairCoroutine flagPairCoroutine3 = new FlagPairCoroutine(3, 2, continuation);
                flagPairCoroutine3.first = booleanValue;
                flagPairCoroutine3.second = booleanValue2;
                return flagPairCoroutine3.invokeSuspend(Unit.INSTANCE);
            default:
                FlagPairCoroutine flagPairCoroutine4 = new FlagPairCoroutine(3, 3, continuation);
                flagPairCoroutine4.first = booleanValue;
                flagPairCoroutine4.second = booleanValue2;
                return flagPairCoroutine4.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The result is handed to A1_2.D before the Pair is built. For example, first=true
                // and second=false gives (true, false).
                A1_2.D(result);
                return new Pair(Boolean.valueOf(this.first), Boolean.valueOf(this.second));
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                A1_2.D(result);
                // For example, (true, false) gives true, while (true, true), (false, false) and
                // (false, true) all give false.
                return Boolean.valueOf(this.first && !this.second);
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                A1_2.D(result);
                return new Pair(Boolean.valueOf(this.first), Boolean.valueOf(this.second));
            default:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                A1_2.D(result);
                return new Pair(Boolean.valueOf(this.first), Boolean.valueOf(this.second));
        }
    }
}
