/*
 * A coroutine body that logs an audio page event only when the current audio is live. It reads
 * AudioPlaybackContext.audioUi. When live is true, it calls MiscUtilKt.trackPageEvent with the
 * tracker, the route name of the NavigationEntry, MediaCategory.AUDIO and the audio title. create
 * copies the three captured values into a new instance, and invoke runs it at once and returns
 * Unit.
 */
package app.ui3;

import com.google.android.gms.internal.measurement.A1_2;

import app.common.Unit;

import app.coroutines2.SuspendLambda;

import app.media.MediaCategory;

import app.util3.MiscUtilKt;

import audioplayer.AudioPlaybackContext;

import analytics.AnalyticsTracker;

import routes.RouteNames;

import navigation.NavigationEntry;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import jobs.CoroutineScope;

public final class StateReporter extends SuspendLambda implements Function2 {
    /**
     * Read only inside invokeSuspend, at run time, so a change made before the block runs is what
     * gets checked.
     */
    public final AudioPlaybackContext state;
    public final NavigationEntry session;
    public final AnalyticsTracker tracker;

    public StateReporter(AudioPlaybackContext state, NavigationEntry navigationEntry, AnalyticsTracker analyticsTracker, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.session = navigationEntry;
        this.tracker = analyticsTracker;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not kept; only the three captured values carry over.
        StateReporter stateReporter = new StateReporter(this.state, this.session, this.tracker, continuation);
        return stateReporter;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // The CoroutineScope is cast but never used by the body.
        StateReporter stateReporter = (StateReporter) create((CoroutineScope) obj, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        stateReporter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        AudioPlaybackContext state = this.state;
        // When live is false nothing is tracked, and the block still returns Unit.
        if (state.audioUi.live) {
            // The route name comes from RouteNames for the stored NavigationEntry, and the title
            // from the same audioUi that was checked.
            MiscUtilKt.trackPageEvent(this.tracker, RouteNames.getRouteName(this.session), MediaCategory.AUDIO, state.audioUi.title);
        }

        return Unit.INSTANCE;
    }
}
