/*
 * Coroutine body that starts four jobs on one controller in the scope given to create. The two
 * scale jobs also receive the stored width, and the two fade-out jobs receive the controller only.
 * Its invoke copies the instance with the scope attached and runs the copy.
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

public final class StartCarouselJobs extends SuspendLambda implements Function2 {
    public Object scope;
    public final AnimationController controller;
    /**
     * Passed to ScaleXToTarget and ScaleYToTarget only. create copies it into each new instance
     * together with the controller.
     */
    public final float width;

    public StartCarouselJobs(AnimationController animationController, float f, Continuation continuation) {
        super(2, continuation);
        this.controller = animationController;
        this.width = f;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Carries controller and width over and stores the scope, which invokeSuspend needs for
        // every launch.
        StartCarouselJobs startCarouselJobs = new StartCarouselJobs(this.controller, this.width, continuation);
        startCarouselJobs.scope = obj;
        return startCarouselJobs;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((StartCarouselJobs) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        AnimationController animationController = this.controller;
        float f = this.width;
        // Launch order is scale X, scale Y, then the first and second fade-outs. Every launch but
        // the last has its result dropped.
        CoroutineScopes.launch(coroutineScope, null, null, new ScaleXToTarget(animationController, f, null), 3);
        CoroutineScopes.launch(coroutineScope, null, null, new ScaleYToTarget(animationController, f, null), 3);
        CoroutineScopes.launch(coroutineScope, null, null, new FadeOutFirst(animationController, null), 3);
        return CoroutineScopes.launch(coroutineScope, null, null, new FadeOutSecond(animationController, null), 3);
    }
}
