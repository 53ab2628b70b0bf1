/*
 * A suspending handler for NotificationEvent values on OnboardingViewModel. create copies the
 * event into a fresh instance, invoke runs that instance straight through, and invokeSuspend
 * pushes the status of a Status2 event into the view model's appLinkState. Other event types leave
 * the state untouched.
 */
package app.ui3;

import app.coroutines2.SuspendLambda;

import app.common.Unit;

import app.notification.NotificationEvent;
import app.notification.Status;
import app.notification.Status2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import flows.StateFlowImpl;

import com.google.android.gms.internal.measurement.A1_2;

public final class EventCollector extends SuspendLambda implements Function2 {
    public final OnboardingViewModel owner;
    /**
     * Set only on instances made by create; invokeSuspend reads it back and casts it to
     * NotificationEvent.
     */
    public Object event;

    public EventCollector(OnboardingViewModel onboardingViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = onboardingViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EventCollector collector = new EventCollector(this.owner, continuation);
        // The event goes on the new instance, not on this one, so each invocation handles only its
        // own event.
        collector.event = obj;
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        EventCollector eventCollector = (EventCollector) create((NotificationEvent) obj, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The result is ignored: invokeSuspend has no suspension point and always returns Unit, so
        // invoke can return Unit directly.
        eventCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        NotificationEvent event = (NotificationEvent) this.event;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        // Only Status2 events are handled; any other NotificationEvent falls through to return
        // Unit.
        if (event instanceof Status2) {
            StateFlowImpl stateFlow = this.owner.appLinkState;
            Status status = ((Status2) event).status;
            stateFlow.getClass();
            stateFlow.updateState((Object) null, status);
        }

        return Unit.INSTANCE;
    }
}
