/*
 * Per-emission handler that turns pairs of playback state and a boolean into analytics events on
 * the owning VOD view model. create copies the emitted pair into a fresh instance, invoke runs
 * that instance at once and always returns Unit, and invokeSuspend reads the pair and sends
 * MEDIA_START, MEDIA_PAUSE or MEDIA_COMPLETE through the view model's analytics tracker.
 */
package app.compose.screens;

import com.google.android.gms.internal.measurement.A1_2;

import kotlin.Pair;

import app.common.Unit;

import app.coroutines2.SuspendLambda;

import app.media.EmptyConfig;
import app.media.MediaEventType;
import app.media.MediaInfo;
import app.media.VideoItem;

import app.player.PlaybackState;
import app.player.PlayerAnalyticsManager;

import app.collections.EmptyList;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

public final class MediaStateCollector extends SuspendLambda implements Function2 {
    /**
     * Pair handed to create; read back as the state and the boolean when invokeSuspend runs.
     */
    public Object pair;
    public final VodPlayerViewModel owner;

    public MediaStateCollector(VodPlayerViewModel vodPlayerViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = vodPlayerViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MediaStateCollector mediaStateCollector = new MediaStateCollector(this.owner, continuation);
        mediaStateCollector.pair = value;
        return mediaStateCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // A fresh instance per emission keeps each pair separate; whatever invokeSuspend returns
        // is discarded.
        MediaStateCollector mediaStateCollector = (MediaStateCollector) create((Pair) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        mediaStateCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Pair pair = (Pair) this.pair;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        // pair.a must be a PlaybackState and pair.b a non-null Boolean, or the cast or unboxing
        // throws.
        PlaybackState state = (PlaybackState) pair.a;
        boolean booleanValue = ((Boolean) pair.b).booleanValue();
        // Switches on the ordinal, so reordering the PlaybackState constants changes which events
        // fire.
        switch (state.ordinal()) {
            // Ordinal 2 with the boolean true sends MEDIA_START and with it false sends
            // MEDIA_PAUSE, each with a MediaInfo of mostly null fields and an empty list.
            case 2:
                VodPlayerViewModel vodPlayerViewModel = this.owner;
                if (booleanValue) {
                    vodPlayerViewModel.analyticsTracker.track(new VideoItem(MediaEventType.MEDIA_START, new MediaInfo(null, null, null, null, 0.0d, null, EmptyConfig.EMPTY, null, null, null, null, null, null, null, null, 32703), EmptyList.INSTANCE));
                    return Unit.INSTANCE;
                } else {
                    vodPlayerViewModel.analyticsTracker.track(new VideoItem(MediaEventType.MEDIA_PAUSE, new MediaInfo(null, null, null, null, 0.0d, null, EmptyConfig.EMPTY, null, null, null, null, null, null, null, null, 32703), EmptyList.INSTANCE));
                    return Unit.INSTANCE;
                }
            // Ordinal 3 sends MEDIA_COMPLETE and then calls the static session-complete hook on
            // PlayerAnalyticsManager.
            case 3:
                VodPlayerViewModel vodPlayerViewModel2 = this.owner;
                vodPlayerViewModel2.analyticsTracker.track(new VideoItem(MediaEventType.MEDIA_COMPLETE, new MediaInfo(null, null, null, null, 0.0d, null, EmptyConfig.EMPTY, null, null, null, null, null, null, null, null, 32703), EmptyList.INSTANCE));
                PlayerAnalyticsManager playerController = vodPlayerViewModel2.playerManager.playerController;
                PlayerAnalyticsManager.trackSessionComplete();
                return Unit.INSTANCE;
            // All other states send nothing.
            default:
                return Unit.INSTANCE;
        }
    }
}
