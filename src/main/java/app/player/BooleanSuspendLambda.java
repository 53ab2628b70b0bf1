/*
 * Wraps a Boolean in a two-argument suspend lambda that hands the value straight back. invoke
 * builds a fresh instance through create, which stores the unboxed value in Z$0, then runs
 * invokeSuspend with Unit. invokeSuspend passes its input to A1_2.D and returns Z$0 boxed.
 */
package app.player;

import kotlin.Unit;

import com.google.android.gms.internal.measurement.A1_2;

public final class BooleanSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public boolean Z$0;

    public BooleanSuspendLambda(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        BooleanSuspendLambda booleanSuspendLambda = new BooleanSuspendLambda(2, continuation);
        // A null argument fails here with NullPointerException, and a non-Boolean argument fails
        // with ClassCastException.
        booleanSuspendLambda.Z$0 = ((Boolean) obj).booleanValue();
        return booleanSuspendLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        bool.booleanValue();
        return ((BooleanSuspendLambda) create(bool, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z = this.Z$0;
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        return Boolean.valueOf(z);
    }
}
