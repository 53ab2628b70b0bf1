/*
 * Coroutine body that launches FadeInFirst and FadeInSecond on a shared controller inside the
 * scope handed to create. It has the same shape as the load job class and differs only in which
 * two jobs it starts.
 */
package app.feedback;

import app.common.Unit;

import app.continuations.Continuation;

import app.coroutines2.SuspendLambda;

import app.functions.Function2;

import app.intrinsics.CoroutineSingletons;

import app.scopes.CoroutineScope;
import app.scopes.CoroutineScopes;

import com.google.android.gms.internal.measurement.A1_2;

public final class RefreshCarouselJobs extends SuspendLambda implements Function2 {
    /**
     * Filled in by create. invokeSuspend casts it to CoroutineScope, so it is only usable on
     * instances produced by create, as invoke does.
     */
    public Object scope;
    public final AnimationController controller;

    public RefreshCarouselJobs(AnimationController animationController, Continuation continuation) {
        super(2, continuation);
        this.controller = animationController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RefreshCarouselJobs refreshCarouselJobs = new RefreshCarouselJobs(this.controller, continuation);
        refreshCarouselJobs.scope = obj;
        return refreshCarouselJobs;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A new instance carrying the scope runs immediately, and its invokeSuspend result is
        // returned as is.
        return ((RefreshCarouselJobs) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        AnimationController animationController = this.controller;
        // FadeInFirst is launched before FadeInSecond. Only the second launch's result leaves this
        // method.
        CoroutineScopes.launch(coroutineScope, null, null, new FadeInFirst(animationController, null), 3);
        return CoroutineScopes.launch(coroutineScope, null, null, new FadeInSecond(animationController, null), 3);
    }
}
