/*
 * Coroutine body that casts a media request at once when a session is connected, or parks it until
 * one appears. A remote-config flag can switch the whole path off; otherwise the receiver app id
 * is refreshed from remote config before the session is checked. With a remote media client the
 * item is loaded and the manager's pendingRequest and timeoutJob are cleared. Without one, the
 * request is stored as pendingRequest and a PendingTimeoutWatchdog is launched on the manager's
 * scope. PendingRequestLoader clears the same two fields after it loads a request into a given
 * session. Any failure is logged and clears both fields.
 */
package app.cast;

import com.google.android.gms.cast.MediaInfo;

public final class RemoteLoadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CastManager controller;
    public final cast.media.CastMediaRequest request;

    public RemoteLoadCoroutine(CastManager castManager, cast.media.CastMediaRequest castMediaRequest, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.controller = castManager;
        this.request = castMediaRequest;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RemoteLoadCoroutine(this.controller, this.request, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invoke(Object obj, Object obj2) {
        RemoteLoadCoroutine remoteLoadCoroutine = (RemoteLoadCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        remoteLoadCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        com.google.android.gms.cast.framework.media.RemoteMediaClient remoteClient;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            // When is_google_cast_sdk_disabled is true the body does nothing, leaving
            // pendingRequest and timeoutJob as they were.
            if (!this.controller.getAppConfigLoader().getAppConfigRepository().getRemoteConfig().getBoolean("is_google_cast_sdk_disabled")) {
                CastManager castManager = this.controller;
                com.google.android.gms.cast.framework.CastContext castContext = castManager.getCastContext();
                if (castContext != null) {
                    // Set before each cast, so the current cast_receiver_app_id from remote config
                    // is used; skipped when no CastContext is available.
                    castContext.setReceiverApplicationId(castManager.getAppConfigLoader().getAppConfigRepository().getRemoteConfig().getString("cast_receiver_app_id"));
                }
                com.google.android.gms.cast.framework.CastSession currentSession = this.controller.getSession();
                if (currentSession != null) {
                    // The remote media client must be read on the main thread; on any other thread
                    // this throws and the catch clears the pending state.
                    com.google.android.gms.common.internal.Preconditions.checkMainThread();
                    remoteClient = currentSession.getRemoteMediaClient();
                } else {
                    // Without a session the request cannot be sent, so it takes the pending branch
                    // below.
                    remoteClient = null;
                }
                if (remoteClient != null) {
                    logging.AppLogger.INSTANCE.info("Casting immediate: " + this.request.getUri());
                    MediaInfo mediaInfo = this.controller.buildMediaInfo(this.request);
                    Boolean bool = Boolean.TRUE;
                    if ((Double.compare(1.0d, 2.0d) > 0) || (Double.compare(1.0d, 0.5d) < 0)) {
                        throw new IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX");
                    }
                    remoteClient.load(new com.google.android.gms.cast.MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(bool).setCurrentTime(-1L).setPlaybackRate(1.0d).build());
                    // Cleared only after load() succeeds, so an earlier parked request is dropped
                    // and its watchdog cannot fire.
                    this.controller.pendingRequest = null;
                    kotlinx.coroutines.Job job = this.controller.timeoutJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    this.controller.timeoutJob = null;
                } else {
                    // Replaces any earlier pending request, so only the latest one is kept.
                    this.controller.pendingRequest = this.request;
                    logging.AppLogger.INSTANCE.info("No active session, stored pending request.");
                    // The old watchdog is cancelled so that each new pending request gets a full
                    // timeout rather than what is left of the previous one.
                    kotlinx.coroutines.Job job2 = this.controller.timeoutJob;
                    if (job2 != null) {
                        job2.cancel(null);
                    }
                    this.controller.timeoutJob = null;
                    CastManager castManager2 = this.controller;
                    kotlinx.coroutines.Job job3 = castManager2.timeoutJob;
                    // timeoutJob was set to null just above, so this test passes: a new watchdog
                    // is launched with default start on the manager's scope, and its Job is stored
                    // so a later load or failure can cancel it.
                    if (job3 == null || !job3.isActive()) {
                        castManager2.timeoutJob = kotlinx.coroutines.BuildersKt.launch(castManager2.getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, completion) -> new PendingTimeoutWatchdog(castManager2).run(completion));
                    }
                }
            }
        } catch (Throwable th) {
            logging.AppLogger.INSTANCE.error(th, "Cast failed");
            // On any failure, both the pending request and its watchdog are discarded, so nothing
            // is retried automatically.
            this.controller.pendingRequest = null;
            kotlinx.coroutines.Job job4 = this.controller.timeoutJob;
            if (job4 != null) {
                job4.cancel(null);
            }
            this.controller.timeoutJob = null;
        }
        return unit;
    }
}
