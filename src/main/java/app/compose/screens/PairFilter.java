/*
 * Predicate lambda over emitted pairs that ignores the pair and answers true while the owning VOD
 * view model's session has not ended.
 */
package app.compose.screens;

import com.google.android.gms.internal.measurement.A1_2;

import kotlin.Pair;

import app.common.Unit;

import app.coroutines2.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

public final class PairFilter extends SuspendLambda implements Function2 {
    public final VodPlayerViewModel $this_strictOnIntersect;

    public PairFilter(VodPlayerViewModel vodPlayerViewModel, Continuation continuation) {
        super(2, continuation);
        this.$this_strictOnIntersect = vodPlayerViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The emitted pair is not stored, since the answer depends only on the view model.
        return new PairFilter(this.$this_strictOnIntersect, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Returns the Boolean from invokeSuspend instead of Unit, so the caller gets the
        // predicate's answer.
        return ((PairFilter) create((Pair) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        // Reads sessionEnded at call time, so once the session ends every later emission gets
        // false.
        return Boolean.valueOf(!this.$this_strictOnIntersect.sessionEnded);
    }
}
