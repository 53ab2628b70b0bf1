/*
 * Runs SDK initialization with the captured Application inside a coroutine, logs success, then
 * launches AuthStateObserver on the scope held by the consent manager's primary dispatcher. invoke
 * builds a fresh copy through create and runs its body at once, returning Unit. Any Exception
 * along the way is logged rather than thrown, so callers see a normal completion either way.
 */
package auth3;

import app.cache.db.ConsentDispatcher;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import consent.ConsentManager;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import sdk.AppContext2;

import logging.AppLogger;

import app.common.Unit;

import android.app.Application;


import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * One-shot coroutine body that initializes the SDK and then starts its sign-in observer. It has no suspension
 * points.
 */
public final class ViafouraInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Application application;
    public final ConsentManager config;

    public ViafouraInitializer(Application application, ConsentManager consentManager, Continuation continuation) {
        // Arity 2: the coroutine scope and the continuation, matching Function2.
        super(2, continuation);
        this.application = application;
        this.config = consentManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Returns a fresh instance with the same application and consent manager; obj is not used.
        return new ViafouraInitializer(this.application, this.config, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // A ClassCastException results unless the arguments are a CoroutineScope and a
        // Continuation.
        ViafouraInitializer initializer = (ViafouraInitializer) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        initializer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried by the resumed value is rethrown before any initialization work
        // starts.
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            AppContext2.initialize(this.application);
            AppLogger.instance.info("Viafoura initialized");
            // The sign-in observer starts only if initialize returned normally.
            ConsentDispatcher analyticsInitializer = (ConsentDispatcher) this.config.primary;
            AuthStateObserver launchLambda = new AuthStateObserver(analyticsInitializer, null);
            // Fire-and-forget launch on the sign-in's scope: this method returns before that work
            // finishes.
            BuildersKt.launch((CoroutineScope) analyticsInitializer.secondary, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) launchLambda);
        } catch (Exception exception) {
            // Only Exception is caught; an Error thrown by initialize or launch still escapes.
            AppLogger.instance.error(exception, "Viafoura initialization failed");
        }
        return Unit.INSTANCE;
    }
}
