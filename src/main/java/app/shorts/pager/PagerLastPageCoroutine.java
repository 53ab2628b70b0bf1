/*
 * A Kotlin coroutine body that clears a shared Compose flag when the pager is not resting on its
 * last page. invokeSuspend never suspends: it checks once, only ever writes false, and returns
 * Unit. create makes a fresh instance over the same pager and state, and invoke builds one and
 * runs it at once.
 */
package app.shorts.pager;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;


import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PagerLastPageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PagerState pagerState;
    public final MutableState canScrollForward;

    public PagerLastPageCoroutine(PagerState pagerState, MutableState canScrollForward, Continuation continuation) {
        super(2, continuation);
        this.pagerState = pagerState;
        this.canScrollForward = canScrollForward;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PagerLastPageCoroutine(pagerState, canScrollForward, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PagerLastPageCoroutine create = (PagerLastPageCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Example: with 5 pages the last index is 4, so a settled page of 4 leaves the flag
        // unchanged and a settled page of 2 sets it to false. With 0 pages the target is -1, so
        // any settled page sets false.
        if (pagerState.getSettledPage() != pagerState.getPageCount() - 1) {
            Boolean bool = Boolean.FALSE;
            MutableState mutableState = canScrollForward;
            mutableState.setValue(bool);
        }
        return Unit.INSTANCE;
    }
}
