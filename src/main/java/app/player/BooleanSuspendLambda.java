package app.player;

import Hm.B;

import com.google.android.gms.internal.measurement.A1_2;

/**
 * Suspend lambda that returns its Boolean argument unchanged and never suspends.
 */
public final class BooleanSuspendLambda extends Nm.j_2 implements Wm.m {
    public boolean Z$0;

    public BooleanSuspendLambda(int i, Lm.c_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Lm.c_2 create(Object obj, Lm.c_2 continuation) {
        BooleanSuspendLambda booleanSuspendLambda = new BooleanSuspendLambda(2, continuation);
        // The argument is captured when the instance is created, and invokeSuspend returns exactly
        // that value.
        booleanSuspendLambda.Z$0 = ((Boolean) obj).booleanValue();
        return booleanSuspendLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        // Unboxing here throws on a null argument before any instance is created.
        bool.booleanValue();
        return ((BooleanSuspendLambda) create(bool, (Lm.c_2) obj2)).invokeSuspend(B.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z = this.Z$0;
        Mm.a_2 suspended = Mm.a_2.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        return Boolean.valueOf(z);
    }
}
