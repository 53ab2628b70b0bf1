/*
 * Tracks the Google Cast session and publishes its state as StateFlows. At construction, unless
 * remote config disables the SDK, it adopts any session already active and adds a
 * CastSessionListener. onSessionStarted and onSessionEnded update the flows and PlayerManager's
 * casting flag. When a session starts, a queued pendingRequest goes to CastStartCoroutine, and
 * PendingTimeoutWatchdog, tracked in timeoutJob, may drop that request. Context and session
 * lookups check for the main thread and turn failures into logged nulls.
 */
package app.cast

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import logging.AppLogger
import javax.inject.Provider
import app.flags.RemoteConfigManager
import analytics.AnalyticsTracker
import cast.media.CastMediaRequest
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.common.internal.Preconditions
import android.net.Uri
import app.media.AnalyticsEvent
import app.media.AudioCastAction
import app.media.Param
import app.player.PlayerManager
import app.media.CastConnected
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CastManager(
    private val castContextProvider: Provider<*>,
    val appConfigLoader: RemoteConfigManager,
    internal val analyticsSender: AnalyticsTracker,
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, and Main.immediate starts
     * work at once when already on the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * True from a session start until onSessionEnded; PendingTimeoutWatchdog stops waiting once it
     * turns true.
     */
    internal val connectedState = MutableStateFlow(false)
    val connectedFlow: StateFlow<Boolean> = connectedState

    /**
     * Holds the CAST_ID that buildMediaInfo writes, read back from the receiver's current media;
     * it is null when there is no media or no such key.
     */
    @JvmField
    internal val castIdState = MutableStateFlow<String?>(null)
    val castIdFlow: StateFlow<String?> = castIdState.asStateFlow()

    /** The name of the cast device in the current session; null with no session. */
    val deviceName = MutableStateFlow<String?>(null)

    @JvmField
    internal val playingState = MutableStateFlow(false)
    val playingFlow: StateFlow<Boolean> = playingState.asStateFlow()

    @JvmField
    internal val pendingIdState = MutableStateFlow<String?>(null)
    val pendingIdFlow: StateFlow<String?> = pendingIdState.asStateFlow()

    /**
     * Request waiting for a session: it is launched on session start, dropped by
     * PendingTimeoutWatchdog on timeout and cleared on session end; it is volatile so writes are
     * seen across threads.
     */
    @JvmField
    @Volatile
    internal var pendingRequest: CastMediaRequest? = null

    /**
     * Cancelled on session end, or on a start with nothing pending; the watchdog nulls it only
     * while it still points at its own job.
     */
    @JvmField
    @Volatile
    internal var timeoutJob: Job? = null

    @Volatile
    internal var sessionStartTime: Long? = null

    /**
     * Non-null blocks a second registration; onSessionEnded resets it.
     */
    internal var remoteClientCallback: RemoteStatusListener? = null

    init {
        // Early exit if cast sdk is disabled
        if (appConfigLoader.appConfigRepository.remoteConfig.getBoolean("is_google_cast_sdk_disabled")) {
            AppLogger.info("Google Cast SDK is disabled")
        } else {
        // Any throw here, such as checkMainThread failing off the main thread, is only logged and
        // leaves the manager without a session listener.
        runCatching {
            // Reads any session already active when the manager is built, before the listener
            // starts reporting session changes.
            restoreExistingSession()
            getCastContext()?.run {
                Preconditions.checkMainThread() // Restricting this call to the main thread
                sessionManager?.addSessionManagerListener(
                    CastSessionListener(this@CastManager), CastSession::class.java,
                )
            }
        }.onFailure { error ->
            AppLogger.error(error, "Failed to add Cast SessionManager listener")
        }
        }
    }

    /**
     * CAST_ID is always set, and title and subtitle only when non-null, with the subtitle written
     * under both the SUBTITLE and ARTIST keys.
     */
    fun buildMediaInfo(request: CastMediaRequest): MediaInfo {
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC)

        metadata.putString("CAST_ID", request.id)
        request.title?.let { metadata.putString("com.google.android.gms.cast.metadata.TITLE", it) }
        request.subtitle?.let {
            metadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", it)
        }
        request.subtitle?.let {
            metadata.putString("com.google.android.gms.cast.metadata.ARTIST", it)
        }
        // A bad artwork URL is logged and skipped, and the MediaInfo is still built.
        request.artworkUrl?.let { url ->
            runCatching {
                metadata.addImage(
                    WebImage(Uri.parse(url)),
                )
            }.onFailure { error ->
                AppLogger.error(error, "Invalid artwork url: $url")
            }
        }

        return MediaInfo.Builder(request.uri)
            .setContentType(request.mimeType)
            .setStreamType(2)
            .setMetadata(metadata)
            .build()
    }

    internal fun onSessionStarted(session: CastSession) {
        connectedState.value = true
        PlayerManager.instance?.isCasting = true
        sessionStartTime = System.currentTimeMillis()
        analyticsSender.track(AnalyticsEvent(AudioCastAction(CastConnected), listOf(Param("content_type", "audio_live"))))

        registerRemoteClientCallback(session)

        // The session is now connected. A pending request goes to CastStartCoroutine, and its
        // timeout keeps running until the request is cleared; with nothing pending it no longer applies.
        if (pendingRequest == null) {
            timeoutJob?.cancel()
            timeoutJob = null
        }

        pendingRequest?.let { request ->
            scope.launch {
                CastStartCoroutine(
                    manager = this@CastManager,
                    session = session,
                    request = request,
                ).run()
            }
        }

        castIdState.value = session.remoteMediaClient?.mediaInfo?.metadata?.getString("CAST_ID")
        deviceName.value = session.castDevice?.friendlyName

        playingState.value = session.remoteMediaClient?.isPlaying ?: false
    }

    internal fun onSessionEnded() {
        connectedState.value = false
        PlayerManager.instance?.isCasting = false
        castIdState.value = null
        deviceName.value = null
        pendingIdState.value = null
        playingState.value = false

        pendingRequest = null
        timeoutJob?.cancel()
        timeoutJob = null

        // The listener is removed through the current session's client. When getSession returns
        // null, no unregister call happens, but the field is still cleared so the next session
        // registers a new listener.
        remoteClientCallback?.let { getSession()?.remoteMediaClient?.unregisterCallback(it) }
        remoteClientCallback = null
    }

    /**
     * Returns null when there is no CastContext, no current session, or when the lookup throws,
     * for example when called off the main thread.
     */
    fun getSession(): CastSession? =
        runCatching {
            getCastContext()?.let { context ->
                Preconditions.checkMainThread() // Restricting this call to the main thread
                context.sessionManager?.currentCastSession
            }
        }
            .getOrElse { error ->
                AppLogger.error(error, "Unable to fetch Cast session")
                null
            }

    private fun registerRemoteClientCallback(session: CastSession) {
        runCatching {
            val client = session.remoteMediaClient

            // Registers at most once per session. It skips sessions that have no remote media
            // client.
            if (client == null || remoteClientCallback != null) {
                // runCatching is inline, so this return leaves registerRemoteClientCallback
                // itself.
                return
            }

            remoteClientCallback = RemoteStatusListener(client, this)
            remoteClientCallback?.let(client::registerCallback)
        }.onFailure { error ->
            AppLogger.error(error, "Failed to register RemoteMediaClient callback")
        }
    }

    /**
     * Unlike onSessionStarted, this sends no analytics, sets no device name or start time and
     * launches no pending request; connected is true only when the session has a media client.
     */
    private fun restoreExistingSession() {
        getSession()?.let { session ->
            AppLogger.debug("Restoring existing Cast session")

            val client = session.remoteMediaClient
            castIdState.value =
                client?.mediaInfo?.metadata?.getString("CAST_ID")

            connectedState.value = client != null
            PlayerManager.instance?.isCasting = client != null
            playingState.value = client?.isPlaying ?: false

            registerRemoteClientCallback(session)
        }
    }

    /**
     * Asks the provider on every call; a failure, or a value that is not a CastContext, is logged
     * and yields null.
     */
    fun getCastContext(): CastContext? =
        runCatching {
            castContextProvider.get() as CastContext
        }.getOrElse { error ->
            AppLogger.error(error, "CastContext not available")
            null
        }

    internal companion object {
        /**
         * With a 500 ms poll, the 30 s timeout gives PendingTimeoutWatchdog at most 60 checks.
         */
        const val CAST_PENDING_TIMEOUT_MS = 30_000L
        const val CAST_POLL_INTERVAL_MS = 500L
    }
}
