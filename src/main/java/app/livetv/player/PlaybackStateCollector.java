/*
 * Receives each Boolean from the caption preference flow and passes it to the view model's player
 * manager through setClosedCaptions. create copies the emitted value into enabled on a fresh
 * instance, and invoke runs that instance at once. The body never suspends and always returns
 * Unit.
 */
package app.livetv.player;

import com.google.android.gms.internal.measurement.A1_2;

import app.common.Unit;
import app.coroutines2.SuspendLambda;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PlaybackStateCollector extends SuspendLambda implements Function2 {
    /**
     * Set only by create. An instance made directly by the constructor holds false.
     */
    public boolean enabled;

    public final LiveTvPlayerViewModel viewModel;

    public PlaybackStateCollector(LiveTvPlayerViewModel liveTvPlayerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = liveTvPlayerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PlaybackStateCollector collector = new PlaybackStateCollector(this.viewModel, continuation);
        collector.enabled = ((Boolean) obj).booleanValue();
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        // create casts obj to Boolean, so a non-Boolean emission throws ClassCastException and a
        // null one throws NullPointerException while unboxing.
        PlaybackStateCollector create = (PlaybackStateCollector) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The captured value is read before the resume value is checked. Each emission applies its
        // own value, so the last emission decides the caption setting.
        boolean z = this.enabled;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        this.viewModel.playerManager.setClosedCaptions(z);
        return Unit.INSTANCE;
    }
}
