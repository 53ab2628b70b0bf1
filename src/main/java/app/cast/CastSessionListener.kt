/*
 * Listens to Cast session changes and keeps CastManager's state and analytics in step with them.
 * Starting and ending a session each send an analytics event, and the end event carries the
 * session length measured from manager.sessionStartTime. Started and resumed callbacks must arrive
 * on the main thread. On end, the remote media callback is unregistered before the manager is
 * marked inactive.
 */
package app.cast

import app.media.AnalyticsEvent
import app.media.AudioCastAction
import app.media.Param
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.common.internal.Preconditions
import logging.AppLogger
import tracking.CastSessionEnded
import tracking.CastSessionStarting

/**
 * The cast session listener that CastManager registers: a started or resumed session makes the
 * manager active, a failed or ended one inactive, a suspended one only disconnected.
 */
internal class CastSessionListener(private val manager: CastManager) : SessionManagerListener<CastSession> {

    override fun onSessionStarting(session: CastSession) {
        AppLogger.debug("Cast Session starting")
        // The starting event carries no parameters.
        manager.analyticsSender.track(AnalyticsEvent(AudioCastAction(CastSessionStarting), emptyList()))
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        // Preconditions.checkMainThread throws IllegalStateException off the main thread, before
        // the manager is touched.
        Preconditions.checkMainThread()
        AppLogger.debug("Cast Session started: ${session.castDevice?.friendlyName}")
        manager.onSessionStarted(session)
    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
        AppLogger.warn("Cast Session start failed: error=$error")
        // Start and resume failures go through the manager's end path, but no end event or
        // duration is tracked for them.
        manager.onSessionEnded()
    }

    override fun onSessionEnding(session: CastSession) {
        AppLogger.debug("Cast Session ending")
    }

    override fun onSessionResuming(session: CastSession, sessionId: String) {
    }

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        Preconditions.checkMainThread()
        AppLogger.debug("Cast Session resumed: ${session.castDevice?.friendlyName}")
        manager.onSessionStarted(session)
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
        AppLogger.warn("Cast Session resume failed: error=$error")
        manager.onSessionEnded()
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
        AppLogger.debug("Cast Session suspended")
        // Only the connected flag drops. The start time and callback are kept, so a later end
        // still reports the full duration.
        manager.connectedState.value = false
    }

    override fun onSessionEnded(session: CastSession, error: Int) {
        AppLogger.debug("Cast Session ended")
        // The session's length in seconds, e.g. "12.5"; without a start time no duration is sent.
        val elapsedSec = manager.sessionStartTime?.let { ((System.currentTimeMillis() - it) / 1000.0).toString() }
        manager.analyticsSender.track(
            AnalyticsEvent(AudioCastAction(CastSessionEnded), listOfNotNull(elapsedSec?.let { Param("cast_session_duration", it) }))
        )
        // The start time is cleared so that a repeated end without a new start sends no duration.
        manager.sessionStartTime = null
        // A failure while unregistering is only logged, so the manager still becomes inactive.
        try {
            val client = session.remoteMediaClient
            // Nothing is unregistered when there is no remote client or no stored callback.
            manager.remoteClientCallback?.let { client?.unregisterCallback(it) }
            // If unregisterCallback throws, this line is skipped and the manager keeps its
            // callback reference.
            manager.remoteClientCallback = null
        } catch (e: Throwable) {
            AppLogger.error(e, "Failed to unregister RemoteMediaClient callback")
        }
        // This runs after the try block, so the manager becomes inactive whether or not
        // unregistering succeeded.
        manager.onSessionEnded()
    }
}
