package app.cast;

import com.google.android.gms.cast.MediaInfo;

/**
 * Loads a parked request into the given session, not whatever session is current. Unlike
 * RemoteLoadCoroutine, a failure leaves pendingRequest and the timer in place.
 */
public final class PendingRequestLoader extends app.coroutines2.SuspendLambda implements functions.Function2 {
    public final CastManager castManager;
    public final app.settings.CastSession session;
    public final cast.media.CastMediaRequest request;

    public PendingRequestLoader(continuations.Continuation continuation, app.settings.CastSession castSession, CastManager castManager, cast.media.CastMediaRequest castMediaRequest) {
        super(2, continuation);
        this.session = castSession;
        this.request = castMediaRequest;
        this.castManager = castManager;
    }

    @Override // app.coroutines2.SuspendLambda
    public final continuations.Continuation create(Object obj, continuations.Continuation continuation) {
        cast.media.CastMediaRequest castMediaRequest = this.request;
        CastManager manager = this.castManager;
        return new PendingRequestLoader(continuation, this.session, manager, castMediaRequest);
    }

    @Override // app.coroutines2.SuspendLambda
    public final Object invoke(Object obj, Object obj2) {
        PendingRequestLoader pendingRequestLoader = (PendingRequestLoader) create((coroutines.CoroutineScope) obj, (continuations.Continuation) obj2);
        app.common.Unit unit = app.common.Unit.INSTANCE;
        pendingRequestLoader.invokeSuspend(unit);
        return unit;
    }

    @Override // app.coroutines2.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        app.common.Unit unit = app.common.Unit.INSTANCE;
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.google.android.gms.internal.measurement.A1_2.D(obj);
        try {
            app.settings.CastSession castSession = this.session;
            castSession.getClass();
            com.google.android.gms.common.internal.H.d();
            remote.SessionManager sessionManager = castSession.remoteClient;
            // Without a remote client this only warns. The pending request and timer stay, so the
            // watchdog still applies.
            if (sessionManager == null) {
                logging.AppLogger.writer.warn("remoteMediaClient null in loadPendingRequest");
            } else {
                logging.LogWriter logWriter = logging.AppLogger.writer;
                app.settings.CastSession currentSession2 = this.session;
                currentSession2.getClass();
                com.google.android.gms.common.internal.H.d();
                com.google.android.gms.cast.CastDevice castDevice = currentSession2.device;
                // The log line works without a device; the name part then shows as null.
                logWriter.info("Auto-loading pending request to " + (castDevice != null ? castDevice.d : null) + ": " + this.request.uri);
                cast.media.CastMediaRequest castMediaRequest = this.request;
                MediaInfo mediaInfo = CastManager.buildMediaInfo(this.castManager, castMediaRequest);
                Boolean bool = Boolean.TRUE;
                // Rate 1.0 lies within 0.5 to 2.0, so this check passes.
                if ((Double.compare(1.0d, 2.0d) > 0) || (Double.compare(1.0d, 0.5d) < 0)) {
                    throw new IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX");
                }
                sessionManager.load(new media.MediaLoadRequestData(mediaInfo, null, bool, -1L, 1.0d, null, null, null, null, null, null, 0L));
                // After the load is issued, clearing the pending request and cancelling the timer
                // stop the watchdog from acting on a request already sent.
                this.castManager.pendingRequest = null;
                coroutines.Job job = this.castManager.timeoutJob;
                if (job != null) {
                    job.cancel(null);
                }
                this.castManager.timeoutJob = null;
            }
        } catch (Throwable th) {
            // Errors are only logged. pendingRequest and timeoutJob are not touched here.
            logging.AppLogger.writer.error(th, "Failed to load pending request");
        }
        return unit;
    }
}
