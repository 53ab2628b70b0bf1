/*
 * Coroutine body that reads a Compose State once and hands its value, as a PlaybackState, to the
 * onChange callback.
 */
package app.compose.screens;

import androidx.compose.runtime.State;

import com.google.android.gms.internal.measurement.A1_2;

import kotlin.jvm.functions.Function1;

import app.common.Unit;

import app.coroutines2.SuspendLambda;

import app.player.PlaybackState;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import app.concurrent.CoroutineScope;

public final class StateCollector extends SuspendLambda implements Function2 {
    public final Function1 onChange;
    public final State state;

    public StateCollector(Function1 function1, State state2, Continuation continuation) {
        super(2, continuation);
        this.onChange = function1;
        this.state = state2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The coroutine scope argument is ignored; only the captured callback and state carry over
        // to the new instance.
        return new StateCollector(this.onChange, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The first argument must be a CoroutineScope; invokeSuspend runs immediately and Unit is
        // returned whatever it yields.
        StateCollector stateCollector = (StateCollector) create((CoroutineScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        stateCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        // The value must be a PlaybackState. Any other type fails the cast before onChange runs.
        PlaybackState state2 = (PlaybackState) this.state.getValue();
        // onChange receives the value read when the body runs, not one captured at construction.
        this.onChange.invoke(state2);
        return Unit.INSTANCE;
    }
}
