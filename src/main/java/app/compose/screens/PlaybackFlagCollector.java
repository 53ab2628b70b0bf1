/*
 * Per-emission handler that forwards each emitted Boolean to the owning VOD view model's player
 * manager as the closed captions setting.
 */
package app.compose.screens;

import com.google.android.gms.internal.measurement.A1_2;

import app.common.Unit;

import app.coroutines2.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

public final class PlaybackFlagCollector extends SuspendLambda implements Function2 {
    /**
     * Value captured by create; read once at the start of invokeSuspend.
     */
    public boolean flag;
    public final VodPlayerViewModel owner;

    public PlaybackFlagCollector(VodPlayerViewModel vodPlayerViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = vodPlayerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PlaybackFlagCollector playbackFlagCollector = new PlaybackFlagCollector(this.owner, continuation);
        // Unboxes the emitted value, so a null or non-Boolean emission fails here.
        playbackFlagCollector.flag = ((Boolean) obj).booleanValue();
        return playbackFlagCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ((Boolean) obj).getClass();
        // The emission has already been checked to be a Boolean; invokeSuspend's result is dropped
        // and Unit returned.
        PlaybackFlagCollector playbackFlagCollector = (PlaybackFlagCollector) create(obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        playbackFlagCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean enabled = this.flag;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        // Calls setClosedCaptions with the flag on every emission, whether or not it changed.
        this.owner.playerManager.setClosedCaptions(enabled);
        return Unit.INSTANCE;
    }
}
