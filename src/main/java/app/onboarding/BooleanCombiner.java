/*
 * Combines three boolean inputs inside a suspend lambda of arity four, in one of two variants
 * picked by the value kept in $arity. Variant 0 packs the three flags into a BooleanTriple, and
 * any other variant maps them to a priority number. invoke copies the three flags onto a new
 * instance bound to the given continuation and runs invokeSuspend at once, which reads them back
 * from Z$0, Z$1 and Z$2. No step suspends, so the result is returned directly.
 */
package app.onboarding;


import kotlin.coroutines.jvm.internal.SuspendLambda;

import core.BooleanTriple;
import app.common.Unit;

import kotlin.coroutines.Continuation;

import functions.ComposableContent4;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class BooleanCombiner extends SuspendLambda implements ComposableContent4 {
    public boolean Z$0;
    public boolean Z$1;
    public boolean Z$2;
    public final int $arity;

    /**
     * The first argument goes to the superclass as the arity. The second, the variant, is what
     * $arity stores and what both switches read.
     */
    public BooleanCombiner(int arity, int variant, Continuation continuation) {
        super(arity, continuation);
        this.$arity = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int variant = this.$arity;
        boolean first = (Boolean) obj;
        boolean second = (Boolean) obj2;
        boolean third = (Boolean) obj3;
        Continuation continuation = (Continuation) obj4;
        switch (variant) {
            case 0:
                // A new instance per call keeps each invocation's flags separate from the fields
                // of the receiver.
                BooleanCombiner booleanCombiner = new BooleanCombiner(4, 0, continuation);
                booleanCombiner.Z$0 = first;
                booleanCombiner.Z$1 = second;
                booleanCombiner.Z$2 = third;
                return booleanCombiner.invokeSuspend(Unit.INSTANCE);
            default:
                BooleanCombiner booleanCombiner2 = new BooleanCombiner(4, 1, continuation);
                booleanCombiner2.Z$0 = first;
                booleanCombiner2.Z$1 = second;
                booleanCombiner2.Z$2 = third;
                return booleanCombiner2.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.$arity) {
            case 0: {
                boolean first = this.Z$0;
                boolean second = this.Z$1;
                boolean third = this.Z$2;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resumed result is a failure; otherwise the flags are combined
                // without suspending.
                kotlin.ResultKt.throwOnFailure(obj);
                return new BooleanTriple(Boolean.valueOf(first), Boolean.valueOf(second), Boolean.valueOf(third));
            }
            default: {
                boolean first = this.Z$0;
                boolean second = this.Z$1;
                boolean third = this.Z$2;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // first outranks the others, and third is checked before second. For example,
                // (true, false, true) gives 3, (false, true, true) gives 2, (false, true, false)
                // gives 1, and all false gives 0.
                if (first) {
                    return new Integer(3);
                }
                return new Integer(third ? 2 : second ? 1 : 0);
            }
        }
    }
}
