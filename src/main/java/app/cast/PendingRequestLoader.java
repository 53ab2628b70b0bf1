/*
 * Coroutine body that loads a media request, held back until a cast session existed, into the
 * receiver of the given session. create copies the captured session, manager and request into a
 * new instance, and invoke runs that instance's body once; the body has no suspension points.
 * After a successful load it clears the manager's pendingRequest and cancels and drops its
 * timeoutJob, so the request is not loaded twice and the timeout cannot fire later. Any exception
 * is logged and swallowed, so the launching scope does not fail.
 */
package app.cast;

import com.google.android.gms.cast.MediaInfo;

public final class PendingRequestLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Shared with RemoteLoadCoroutine, which reads and writes the same pendingRequest and
     * timeoutJob fields.
     */
    public final CastManager castManager;
    public final com.google.android.gms.cast.framework.CastSession session;
    public final cast.media.CastMediaRequest request;

    public PendingRequestLoader(kotlin.coroutines.Continuation continuation, com.google.android.gms.cast.framework.CastSession castSession, CastManager castManager, cast.media.CastMediaRequest castMediaRequest) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.session = castSession;
        this.request = castMediaRequest;
        this.castManager = castManager;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        cast.media.CastMediaRequest castMediaRequest = this.request;
        CastManager manager = this.castManager;
        return new PendingRequestLoader(continuation, this.session, manager, castMediaRequest);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invoke(Object obj, Object obj2) {
        PendingRequestLoader pendingRequestLoader = (PendingRequestLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        pendingRequestLoader.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was started with a failed result; otherwise the body runs
        // straight through.
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            com.google.android.gms.cast.framework.CastSession castSession = this.session;
            // getClass() acts as a null check: a null session throws NullPointerException, which
            // the catch below logs.
            castSession.getClass();
            // Session access must happen on the main thread; on any other thread this throws and
            // the catch skips the load.
            com.google.android.gms.common.internal.Preconditions.checkMainThread();
            com.google.android.gms.cast.framework.media.RemoteMediaClient sessionManager = castSession.getRemoteMediaClient();
            if (sessionManager == null) {
                logging.AppLogger.INSTANCE.warn("remoteMediaClient null in loadPendingRequest");
            } else {
                logging.AppLogger logWriter = logging.AppLogger.INSTANCE;
                com.google.android.gms.cast.framework.CastSession currentSession2 = this.session;
                currentSession2.getClass();
                com.google.android.gms.common.internal.Preconditions.checkMainThread();
                com.google.android.gms.cast.CastDevice castDevice = currentSession2.getCastDevice();
                logWriter.info("Auto-loading pending request to " + (castDevice != null ? castDevice.getFriendlyName() : null) + ": " + this.request.getUri());
                cast.media.CastMediaRequest castMediaRequest = this.request;
                MediaInfo mediaInfo = this.castManager.buildMediaInfo(castMediaRequest);
                Boolean bool = Boolean.TRUE;
                if ((Double.compare(1.0d, 2.0d) > 0) || (Double.compare(1.0d, 0.5d) < 0)) {
                    throw new IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX");
                }
                // Autoplay makes the receiver start playback as soon as the item is loaded, at
                // rate 1.0.
                sessionManager.load(new com.google.android.gms.cast.MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(bool).setCurrentTime(-1L).setPlaybackRate(1.0d).build());
                // Reached only if load() returned without throwing; if it throws, the pending
                // request and its timeout are left in place.
                this.castManager.pendingRequest = null;
                kotlinx.coroutines.Job job = this.castManager.timeoutJob;
                if (job != null) {
                    job.cancel(null);
                }
                this.castManager.timeoutJob = null;
            }
        } catch (Throwable th) {
            logging.AppLogger.INSTANCE.error(th, "Failed to load pending request");
        }
        return unit;
    }
}
