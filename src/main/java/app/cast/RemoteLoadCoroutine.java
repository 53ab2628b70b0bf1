package app.cast;

import com.google.android.gms.cast.MediaInfo;

/**
 * Sends the request to the current cast session. With no session, it parks the request as
 * pendingRequest and starts a timeout watchdog. Any failure clears both.
 */
public final class RemoteLoadCoroutine extends app.coroutines2.SuspendLambda implements functions.Function2 {
    public final CastManager controller;
    public final cast.media.CastMediaRequest request;

    public RemoteLoadCoroutine(CastManager castManager, cast.media.CastMediaRequest castMediaRequest, continuations.Continuation continuation) {
        super(2, continuation);
        this.controller = castManager;
        this.request = castMediaRequest;
    }

    @Override // app.coroutines2.SuspendLambda
    public final continuations.Continuation create(Object obj, continuations.Continuation continuation) {
        return new RemoteLoadCoroutine(this.controller, this.request, continuation);
    }

    @Override // app.coroutines2.SuspendLambda
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance and runs its body; the result is always Unit.
        RemoteLoadCoroutine remoteLoadCoroutine = (RemoteLoadCoroutine) create((coroutines.CoroutineScope) obj, (continuations.Continuation) obj2);
        app.common.Unit unit = app.common.Unit.INSTANCE;
        remoteLoadCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // app.coroutines2.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        remote.SessionManager remoteClient;
        app.common.Unit unit = app.common.Unit.INSTANCE;
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.google.android.gms.internal.measurement.A1_2.D(obj);
        try {
            // When this flag is set nothing happens: no load, and the pending request and timer
            // are left as they were.
            if (!this.controller.appConfigLoader.config.store.readBoolean("is_google_cast_sdk_disabled")) {
                CastManager castManager = this.controller;
                app.settings.CastContext castContext = castManager.getCastContext();
                if (castContext != null) {
                    // The receiver id is re-read from config and applied on every call, before the
                    // session is looked up.
                    castContext.setReceiverAppId(castManager.appConfigLoader.config.store.readString("cast_receiver_app_id"));
                }
                app.settings.CastSession currentSession = this.controller.getCurrentSession();
                if (currentSession != null) {
                    com.google.android.gms.common.internal.H.d();
                    remoteClient = currentSession.remoteClient;
                } else {
                    remoteClient = null;
                }
                if (remoteClient != null) {
                    logging.AppLogger.writer.info("Casting immediate: " + this.request.uri);
                    MediaInfo mediaInfo = CastManager.buildMediaInfo(this.controller, this.request);
                    Boolean bool = Boolean.TRUE;
                    // Rate 1.0 lies within 0.5 to 2.0, so this check passes.
                    if ((Double.compare(1.0d, 2.0d) > 0) || (Double.compare(1.0d, 0.5d) < 0)) {
                        throw new IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX");
                    }
                    remoteClient.load(new media.MediaLoadRequestData(mediaInfo, null, bool, -1L, 1.0d, null, null, null, null, null, null, 0L));
                    // Once load is issued, the pending request and timer are cleared so the
                    // watchdog cannot act on a request already sent.
                    this.controller.pendingRequest = null;
                    coroutines.Job job = this.controller.timeoutJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    this.controller.timeoutJob = null;
                } else {
                    // Only one request is kept; a newer one replaces any older pending request.
                    this.controller.pendingRequest = this.request;
                    logging.AppLogger.writer.info("No active session, stored pending request.");
                    // Cancelling and clearing first means the check below always launches a new
                    // watchdog, so the timeout restarts for each parked request.
                    coroutines.Job job2 = this.controller.timeoutJob;
                    if (job2 != null) {
                        job2.cancel(null);
                    }
                    this.controller.timeoutJob = null;
                    CastManager castManager2 = this.controller;
                    coroutines.Job job3 = castManager2.timeoutJob;
                    if (job3 == null || !job3.isActive()) {
                        castManager2.timeoutJob = coroutines.CoroutineScopes.launch(castManager2.scope, null, null, new PendingTimeoutWatchdog(castManager2, null), 3);
                    }
                }
            }
        } catch (Throwable th) {
            // On any failure the pending request and its timer are dropped, so nothing is retried
            // later.
            logging.AppLogger.writer.error(th, "Cast failed");
            this.controller.pendingRequest = null;
            coroutines.Job job4 = this.controller.timeoutJob;
            if (job4 != null) {
                job4.cancel(null);
            }
            this.controller.timeoutJob = null;
        }
        return unit;
    }
}
