/*
 * Declares the callback-based operations the player needs from the video platform: fetching
 * playout data for events, live, VOD and previews, handling download transactions, running
 * heartbeats and saving bookmarks. No method returns a value; results arrive through a
 * Completable. Playout failures come as Exception, download and heartbeat failures as
 * OvpException, and bookmark failures as Throwable.
 */
package com.sky.core.player.sdk.ovpService

import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.ovp.InitiateDownloadResponse
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.exception.OvpException
import com.sky.core.player.sdk.common.JourneyContext
import com.sky.core.player.sdk.data.OvpSessionItem
import com.sky.core.player.sdk.data.SessionMetadata
import com.sky.core.player.sdk.util.Capabilities

internal interface OVPIntegrationProvider : VideoPlatformIntegrationProvider {
    /**
     * The event, live and VOD calls share one signature, and only the content type they request
     * differs.
     */
    public fun getEventPlayoutData(sessionItem: OvpSessionItem,
                                   sessionMetadata: SessionMetadata?,
                                   journeyContext: JourneyContext?,
                                   isPrefetch: Boolean,
                                   callback: Completable<PlayoutResponse, Exception>,
                                   sessionCapabilities: Capabilities)

    public fun getLivePlayoutData(sessionItem: OvpSessionItem,
                                  sessionMetadata: SessionMetadata?,
                                  journeyContext: JourneyContext?,
                                  isPrefetch: Boolean,
                                  callback: Completable<PlayoutResponse, Exception>,
                                  sessionCapabilities: Capabilities)

    public fun getVodPlayoutData(sessionItem: OvpSessionItem,
                                 sessionMetadata: SessionMetadata?,
                                 journeyContext: JourneyContext?,
                                 isPrefetch: Boolean,
                                 callback: Completable<PlayoutResponse, Exception>,
                                 sessionCapabilities: Capabilities)

    /**
     * Unlike the other playout calls, previews take no journey context and no prefetch flag.
     */
    public fun getPreviewPlayoutData(sessionItem: OvpSessionItem,
                                     sessionMetadata: SessionMetadata?,
                                     callback: Completable<PlayoutResponse, Exception>,
                                     sessionCapabilities: Capabilities)

    /**
     * Downloads start from a content id, while the cancel, confirm-delete and finalise calls below
     * take a transaction id.
     */
    public fun initiateDownload(contentId: String, maturityRating: Int?, callback: Completable<InitiateDownloadResponse, OvpException>)

    public fun cancelDownload(transactionId: String, callback: Completable<String, OvpException>)

    public fun confirmSingleDeleteDownload(transactionId: String, callback: Completable<String, OvpException>)

    public fun finaliseDownload(transactionId: String, callback: Completable<String, OvpException>)

    /**
     * streamPosition is passed as a function, so the implementation can read the position whenever
     * it needs it; the function may return null.
     */
    public fun sendHeartbeat(
        ovpSessionItem: OvpSessionItem,
        sessionMetadata: SessionMetadata,
        streamPosition: () -> Long?,
        callback: Completable<Unit, OvpException>,
    )

    /**
     * There is no callback, and only the session item identifies which heartbeat to stop.
     */
    public fun stopHeartbeat(ovpSessionItem: OvpSessionItem)

    /**
     * bookmark and timestamp are plain Long values, and the interface fixes no unit for either.
     */
    public fun setBookmark(
        sessionItem: OvpSessionItem,
        sessionMetadata: SessionMetadata,
        bookmark: Long,
        timestamp: Long,
        callback: Completable<Unit, Throwable>,
    )
}
