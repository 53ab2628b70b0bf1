/*
 * Coroutine body that reacts to a navigation destination. When the destination passed in is a
 * SignedIn, it sends one Unit on the view model's eventChannel, and any other destination does
 * nothing. create copies the destination into a fresh instance, and invoke runs that instance's
 * body at once.
 */
package app.ui.feed;

import app.common.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines2.SuspendLambda;

import com.google.android.gms.internal.measurement.A1_2;

import tvauth.Destination;
import tvauth.SignedIn;

public final class EventDispatchSuspendLambda extends SuspendLambda implements Function2 {
    public Object L$0;
    public final WatchViewModel this$0;

    public EventDispatchSuspendLambda(WatchViewModel watchViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = watchViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EventDispatchSuspendLambda eventDispatchSuspendLambda = new EventDispatchSuspendLambda(this.this$0, continuation);
        // The destination is kept in L$0 so invokeSuspend can test its type after the instance is
        // built.
        eventDispatchSuspendLambda.L$0 = obj;
        return eventDispatchSuspendLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EventDispatchSuspendLambda eventDispatchSuspendLambda = (EventDispatchSuspendLambda) create((Destination) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body's return value is discarded, and invoke reports Unit either way.
        eventDispatchSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        if (this.L$0 instanceof SignedIn) {
            this.this$0.eventChannel.send(Unit.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
