/*
 * Coroutine body that executes the player's audio command and then records a page analytics event
 * when the player holds a non-empty title. create copies the repository, tracker and title into a
 * new instance bound to a fresh continuation. invoke builds that instance and starts it with Unit,
 * so each launch runs on its own instance.
 */
package app.ui.header2;

import app.common.Unit;

import app.coroutines2.SuspendLambda;

import app.media.MediaType;

import analytics.AnalyticsTracker;

import audioplayer.AudioPlaybackContext;
import audioplayer.AudioPlayerUiState;

import app.util3.MiscUtilKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import com.google.android.gms.internal.measurement.ResultChecks;

public final class TitleSaveCoroutine extends SuspendLambda implements Function2 {
    public final AudioPlaybackContext repository;
    public final AnalyticsTracker analytics;
    public final String title;

    public TitleSaveCoroutine(
            AudioPlaybackContext repository,
            AnalyticsTracker analytics,
            String title,
            Continuation completion) {
        // The arity of 2 matches Function2: the coroutine scope plus the continuation.
        super(2, completion);
        this.repository = repository;
        this.analytics = analytics;
        this.title = title;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new TitleSaveCoroutine(repository, this.analytics, this.title, completion);
    }
    @Override
    public final Object invoke(Object value, Object $completion) {
        return ((TitleSaveCoroutine) create((CoroutineScope) value, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons intrinsicImpl = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.checkResult(result);
        repository.audioCommands.commands.execute();
        AudioPlayerUiState audioPlayerUiState = this.repository.audioUi;
        String audioTitle = audioPlayerUiState.title;
        // Page events are only tracked when the player has a title
        if (audioTitle != null && audioTitle.length() != 0) {
            String pageTitle = audioPlayerUiState.title;
            MediaType mediaType = MediaType.PAGE;
            // The event receives the tracker, this coroutine's own title, MediaType.PAGE and the
            // player's title. For example, if the player's title is null or empty, nothing is
            // tracked.
            MiscUtilKt.trackPageEvent(this.analytics, this.title, mediaType, pageTitle);
        }
        // The body has no suspension point, so it completes in one call and never returns
        // COROUTINE_SUSPENDED.
        return Unit.INSTANCE;
    }

}
