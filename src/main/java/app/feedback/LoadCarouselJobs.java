/*
 * Coroutine body that starts QuickFadeOutFirst and QuickFadeOutSecond on one controller as two
 * launches in the scope it was created with. Its invoke builds a copy through create, so the scope
 * is recorded, and then runs that copy.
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

public final class LoadCarouselJobs extends SuspendLambda implements Function2 {
    /**
     * Set only by create. An instance built with the constructor alone has null here when
     * invokeSuspend reads it.
     */
    public Object scope;
    public final AnimationController controller;

    public LoadCarouselJobs(AnimationController animationController, Continuation continuation) {
        super(2, continuation);
        this.controller = animationController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the controller and records the scope argument, so every instance invoke runs has
        // its scope set.
        LoadCarouselJobs loadCarouselJobs = new LoadCarouselJobs(this.controller, continuation);
        loadCarouselJobs.scope = obj;
        return loadCarouselJobs;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadCarouselJobs) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        AnimationController animationController = this.controller;
        // Both jobs get the same controller. The first launch's result is dropped, and
        // invokeSuspend returns only the second launch's result.
        CoroutineScopes.launch(coroutineScope, null, null, new QuickFadeOutFirst(animationController, null), 3);
        return CoroutineScopes.launch(coroutineScope, null, null, new QuickFadeOutSecond(animationController, null), 3);
    }
}
