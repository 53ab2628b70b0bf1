/*
 * Coroutine body that delivers a pending video section once. It reads the current value of the
 * captured State, passes it to the auto-play handler if it is non-null, and then clears the view
 * model's errorState flow, but only while the flow still holds that same section. create builds a
 * fresh copy with the same captures, and invoke runs its body straight away.
 */
package app.ui.feed;

import androidx.compose.runtime.State;

import app.common.Unit;
import kotlin.jvm.functions.Function2;
import app.concurrent.LaunchScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines2.SuspendLambda;
import app.flow.MutableValueFlow;
import app.onboarding.NavigationEventHandler;

import com.google.android.gms.internal.measurement.A1_2;

import video.VideoSection;

public final class StateValueConsumer extends SuspendLambda implements Function2 {
    /**
     * Read once per run, and a null value makes the body do nothing.
     */
    public final State $playableNode;
    public final NavigationEventHandler $onAutoPlay;
    public final WatchViewModel this$0;

    public StateValueConsumer(State state, NavigationEventHandler navigationEventHandler, WatchViewModel watchViewModel, Continuation continuation) {
        super(2, continuation);
        this.$playableNode = state;
        this.$onAutoPlay = navigationEventHandler;
        this.this$0 = watchViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StateValueConsumer(this.$playableNode, this.$onAutoPlay, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StateValueConsumer stateValueConsumer = (StateValueConsumer) create((LaunchScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        stateValueConsumer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        VideoSection videoSection;
        MutableValueFlow valueFlow;
        Object obj2;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        State state = this.$playableNode;
        NavigationEventHandler navigationEventHandler = this.$onAutoPlay;
        WatchViewModel watchViewModel = this.this$0;
        VideoSection playableNode = (VideoSection) state.getValue();
        if (playableNode != null) {
            // The handler runs before the flow is cleared, so the section is handed over before it
            // disappears from errorState.
            navigationEventHandler.invoke(playableNode);
            // clear the delivered value
            do {
                // compareAndSet retries until null is written over the exact value just read. A
                // value other than the delivered one is left in place rather than overwritten
                // blindly.
                valueFlow = watchViewModel.errorState;
                // The comparison is by reference. If errorState already holds a different object,
                // even an equal one, the loop ends after one read and writes nothing.
                obj2 = valueFlow.getValue();
                videoSection = (VideoSection) obj2;
            } while (obj2 == playableNode && !valueFlow.compareAndSet(obj2, null));
        }
        return Unit.INSTANCE;
    }
}
