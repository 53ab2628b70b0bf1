/*
 * Coroutine body that starts the identity manager on behalf of ApplicationInitializer. invoke
 * creates a fresh copy bound to the given continuation and runs it. invokeSuspend launches a
 * ManagerStartCoroutine in the identity manager's own app scope rather than in the caller's scope,
 * and returns Unit without waiting for that work.
 */
package app.di;

import app.common.Unit;
import app.compose.base.ComposableFunction2;
import app.coroutine.Continuation;
import app.coroutine.CoroutineScope;
import app.coroutine.CoroutineScopes;
import app.coroutine.CoroutineSingletons;
import app.coroutines2.SuspendLambda;
import app.identity2.IdentityManager;
import app.identity2.ManagerStartCoroutine;
import app.init.ApplicationInitializer;

import com.google.android.gms.internal.measurement.A1_2;

public final class LaunchSuspendLambda extends SuspendLambda implements ComposableFunction2 {
    public final ApplicationInitializer initializer;

    public LaunchSuspendLambda(ApplicationInitializer initializer, Continuation completion) {
        super(2, completion);
        this.initializer = initializer;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored, and every copy shares the same initializer.
        return new LaunchSuspendLambda(this.initializer, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        LaunchSuspendLambda lambda = (LaunchSuspendLambda) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(result);
        IdentityManager identityManager = (IdentityManager) this.initializer.identityManager;
        // Calling getClass() throws NullPointerException if the initializer holds no identity
        // manager, so the launch is never reached in that case.
        identityManager.getClass();
        ManagerStartCoroutine startCoroutine = new ManagerStartCoroutine(identityManager, null);
        CoroutineScopes.launch(identityManager.appScope, null, null, startCoroutine, 3);
        return Unit.INSTANCE;
    }
}
