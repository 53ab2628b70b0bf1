package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.common.JourneyContext
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.data.SessionMetadata
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.exception.OvpException

/**
 * Content side of a session. The OVP playout result comes back through the response callback, not
 * a return value, and may come from prefetch when enabled. startHeartbeat takes a position
 * function, so each beat reads the current position, and errors go to onError. Heartbeats are
 * started and stopped per session item.
 */
internal interface SessionContentManager {

    /**
     * Update the session options, this is to be used in rare instances during restrictions (e.g. DAS)
     * only if sessionOptions have changed we need to update various addons that are using it
     * @param newSessionOptions the updated version of the session options
     */
    fun updateSessionOptions(newSessionOptions: SessionOptions)

    /**
     * Sets session event listener to the session controller.
     *
     * @param sessionListener a [SessionEventListener] to listen session events.
     */
    fun setSessionEventListener(sessionListener: SessionEventListener?)

    /**
     * Start Ovp request or obtain from Prefetch when possible
     * @param sessionItem current sessionItem
     * @param pinAttempts user pin retries count
     * @param journeyContext the journey context for this session
     * @param isPrefetchEnabled is prefetch enabled
     * @param penalizedCdnName name of the penalized CDN, if any
     * @param response response
     */
    fun startOvpRequest(
        sessionItem: SessionItem,
        pinAttempts: Int,
        journeyContext: JourneyContext?,
        isPrefetchEnabled: Boolean,
        penalizedCdnName: String?,
        response: (SessionContentResponse) -> Unit
    )

    /**
     * Start heartbeat proxy and request for viewing card when OVP Playout success
     * @param sessionItem session item
     * @param sessionMetadata session metadata
     * @param streamPosition function to fetch current stream position
     * @param onError on error escalate the error
     */
    fun startHeartbeat(
        sessionItem: SessionItem,
        sessionMetadata: SessionMetadata,
        streamPosition: () -> Long?,
        onError: (OvpException) -> Unit
    )

    /**
     * Stop heartbeat proxy
     */
    fun stopHeartbeat(sessionItem: SessionItem)
}
