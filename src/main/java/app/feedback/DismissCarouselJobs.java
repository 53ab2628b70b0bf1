/*
 * Coroutine body that, when invoked with a scope and a continuation, builds a fresh copy bound to
 * that continuation and runs it at once. Its invoke returns Unit itself and discards what
 * invokeSuspend gives back, unlike the sibling job classes, which return that result.
 */
package app.feedback;

import app.common.Unit;

import app.continuations.Continuation;

import app.coroutines2.SuspendLambda;

import app.functions.Function2;

import app.intrinsics.CoroutineSingletons;

import app.scopes.CoroutineScope;

import com.google.android.gms.internal.measurement.A1_2;

/**
 * Calls startAnimation on the controller once. Unlike the sibling job classes, it launches
 * nothing and keeps no scope.
 */
public final class DismissCarouselJobs extends SuspendLambda implements Function2 {
    public final AnimationController controller;

    public DismissCarouselJobs(AnimationController animationController, Continuation continuation) {
        super(2, continuation);
        this.controller = animationController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DismissCarouselJobs(this.controller, continuation);
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        DismissCarouselJobs dismissCarouselJobs = (DismissCarouselJobs) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        dismissCarouselJobs.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        AnimationControllerKt.startAnimation(this.controller);
        return Unit.INSTANCE;
    }
}
