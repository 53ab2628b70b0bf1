/*
 * Suspend lambda that starts the profile load. When run, it launches a LoadUserCoroutine for the
 * stored view model in that view model's scope and finishes without suspending. invoke builds a
 * fresh copy through create for the given continuation and runs it with Unit, so each call
 * launches one new job.
 */
package app.profile2;

import app.common.Unit;

import app.compose.function.BinaryFunction;

import app.continuation.CoroutineContinuation;

import androidx.lifecycle.ViewModelKt;


import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.coroutines.CoroutineScopes;

import app.flow.Collector;

import app.intrinsics.CoroutineState;

public final class ProfileLaunchCoroutine extends SuspendLambda implements BinaryFunction {
    public final ProfileViewModel viewModel;

    public ProfileLaunchCoroutine(ProfileViewModel viewModel, CoroutineContinuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    public final CoroutineContinuation create(Object object, CoroutineContinuation completion) {
        return new ProfileLaunchCoroutine(this.viewModel, completion);
    }

    public final Object invoke(Object object, Object object2) {
        // The first argument is cast to Collector but create does not keep it; only the
        // continuation is carried into the new copy.
        object = (ProfileLaunchCoroutine)((Object)this.create((Collector)object, (CoroutineContinuation)object2));
        object2 = Unit.INSTANCE;
        ((ProfileLaunchCoroutine)object).invokeSuspend((Object)object2);
        return object2;
    }

    public final Object invokeSuspend(Object object) {
        CoroutineState singletons = CoroutineState.COROUTINE_SUSPENDED;
        // If the resume value carries a failure, this rethrows it before anything is launched.
        kotlin.ResultKt.throwOnFailure(object);
        object = this.viewModel;
        CoroutineScopes.launch(ViewModelKt.getViewModelScope((ProfileViewModel)object), null, null, new LoadUserCoroutine((ProfileViewModel)object), 3);
        // Returns Unit straight away, so invoke's own Unit result matches the body's result.
        return Unit.INSTANCE;
    }
}
