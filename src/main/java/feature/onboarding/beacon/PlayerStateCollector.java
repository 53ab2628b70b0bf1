/*
 * Coroutine handler that turns each navigation event into a destination key and passes it to the
 * navigate function. A registration event becomes CreateAccountKey and a login event becomes
 * SignInEvent, each carrying the event's email. Any other event throws IllegalCastStateException.
 * create stores the event on a fresh instance and invoke runs it at once, so the handler never
 * suspends and returns Unit.
 */
package feature.onboarding.beacon;


import app.common.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.onboarding.navigation.CreateAccountKey;
import app.onboarding.navigation.SignInEvent;

import kotlin.coroutines.Continuation;
import errors.IllegalCastStateException;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function1;

public final class PlayerStateCollector extends SuspendLambda implements Function2 {

    public final Function1 navigate;

    /**
     * Set only by create and read once by invokeSuspend. An instance from the constructor alone
     * leaves it null.
     */
    public Object event;

    public PlayerStateCollector(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.navigate = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        final PlayerStateCollector collector = new PlayerStateCollector(this.navigate, continuation);
        collector.event = obj;
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The NavigationEvent cast throws ClassCastException for other types. A null event passes
        // the cast, fails both instanceof checks and ends in IllegalCastStateException.
        PlayerStateCollector create = (PlayerStateCollector) create((NavigationEvent) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        NavigationEvent navigationEvent = (NavigationEvent) this.event;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke always resumes with Unit, so this check passes on that path. It throws only when
        // the resume value is a failed Result.
        kotlin.ResultKt.throwOnFailure(obj);
        if (navigationEvent instanceof NavigateToRegistration) {
            // navigate is called synchronously on the calling coroutine, once per event.
            this.navigate.invoke(new CreateAccountKey(((NavigateToRegistration) navigationEvent).getEmail()));
        } else {
            if (!(navigationEvent instanceof NavigateToLogin)) {
                throw new IllegalCastStateException(0);
            }
            this.navigate.invoke(new SignInEvent(((NavigateToLogin) navigationEvent).getEmail()));
        }
        return Unit.INSTANCE;
    }
}
