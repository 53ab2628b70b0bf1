/*
 * Turns each playout request into one playout-client call that differs only by a type string.
 * Download and bookmark requests get an OvpException through their callback without any service
 * being contacted. Heartbeats complete at once with Unit, and stopping them does nothing. Session
 * metadata and the prefetch flag reach these methods but are not passed on.
 */
package com.sky.core.player.sdk.ovpService

import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.JourneyContext
import com.sky.core.player.sdk.common.ovp.InitiateDownloadResponse
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.data.OvpSessionItem
import com.sky.core.player.sdk.data.SessionMetadata
import com.sky.core.player.sdk.exception.OvpException
import com.sky.core.player.sdk.util.Capabilities
import com.sky.sps.client.SpsClient

/**
 * The SDK's video platform over the playout client: each playout asks the playout service for the
 * item's stream with its PIN mode, journey and what the session may play. The playout client here
 * holds no download, heartbeat or bookmark service: downloads and bookmarks fail, and a session has
 * no heartbeat to send.
 */
internal class DefaultOVPIntegrationProviderImpl(private val spsClient: SpsClient) : OVPIntegrationProvider {
    /**
     * Maps the session's capabilities to the playout client's colour spaces, maximum video format
     * and codec. The journey, which is null for previews, goes through toSpsJourneyContext. A
     * success becomes a PlayoutResponse holding only the returned URL, the item's asset type and
     * DrmType.None. A failure keeps only the error's message, inside an OvpException.
     */
    private fun play(
        type: String,
        sessionItem: OvpSessionItem,
        journeyContext: JourneyContext?,
        callback: Completable<PlayoutResponse, Exception>,
        sessionCapabilities: Capabilities,
    ) = spsClient.play(
        type,
        sessionItem.contentId,
        sessionItem.pinMode,
        journeyContext.toSpsJourneyContext(),
        sessionCapabilities.getSupportedColorSpaces().toSpsColorSpaces(),
        sessionCapabilities.getMaxVideoFormat().toSpsMaxVideoFormat(),
        sessionCapabilities.getVideoCodec().toSpsVideoCodec(),
        { url -> callback.onComplete(PlayoutResponse.fromUrlAndType(listOf(url), sessionItem.assetType, DrmType.None, null)) },
        { error -> callback.onError(OvpException(null, error.message)) },
    )

    /**
     * The event, live and VOD playouts differ only in the type string they give play.
     */
    override fun getEventPlayoutData(sessionItem: OvpSessionItem, sessionMetadata: SessionMetadata?, journeyContext: JourneyContext?, isPrefetch: Boolean, callback: Completable<PlayoutResponse, Exception>, sessionCapabilities: Capabilities) =
        play("event", sessionItem, journeyContext, callback, sessionCapabilities)

    override fun getLivePlayoutData(sessionItem: OvpSessionItem, sessionMetadata: SessionMetadata?, journeyContext: JourneyContext?, isPrefetch: Boolean, callback: Completable<PlayoutResponse, Exception>, sessionCapabilities: Capabilities) =
        play("live", sessionItem, journeyContext, callback, sessionCapabilities)

    override fun getVodPlayoutData(sessionItem: OvpSessionItem, sessionMetadata: SessionMetadata?, journeyContext: JourneyContext?, isPrefetch: Boolean, callback: Completable<PlayoutResponse, Exception>, sessionCapabilities: Capabilities) =
        play("vod", sessionItem, journeyContext, callback, sessionCapabilities)

    /**
     * Previews send no journey context, unlike the other three kinds.
     */
    override fun getPreviewPlayoutData(sessionItem: OvpSessionItem, sessionMetadata: SessionMetadata?, callback: Completable<PlayoutResponse, Exception>, sessionCapabilities: Capabilities) =
        play("preview", sessionItem, null, callback, sessionCapabilities)

    /**
     * Builds a new exception on each call, so each callback gets its own instance.
     */
    private fun noDownloads() = OvpException(null, "the playout client has no download service")

    /**
     * Calls onError directly within this call, so no transaction id is ever produced.
     */
    override fun initiateDownload(contentId: String, maturityRating: Int?, callback: Completable<InitiateDownloadResponse, OvpException>) =
        callback.onError(noDownloads())

    override fun cancelDownload(transactionId: String, callback: Completable<String, OvpException>) = callback.onError(noDownloads())

    override fun confirmSingleDeleteDownload(transactionId: String, callback: Completable<String, OvpException>) = callback.onError(noDownloads())

    override fun finaliseDownload(transactionId: String, callback: Completable<String, OvpException>) = callback.onError(noDownloads())

    /**
     * Completes with Unit without contacting any service, and streamPosition is never invoked.
     */
    override fun sendHeartbeat(ovpSessionItem: OvpSessionItem, sessionMetadata: SessionMetadata, streamPosition: () -> Long?, callback: Completable<Unit, OvpException>) =
        callback.onComplete(Unit)

    /**
     * There is nothing to stop, because sendHeartbeat starts nothing.
     */
    override fun stopHeartbeat(ovpSessionItem: OvpSessionItem) = Unit

    /**
     * Unlike heartbeats, bookmarks fail, so the caller learns that the position was not stored.
     */
    override fun setBookmark(sessionItem: OvpSessionItem, sessionMetadata: SessionMetadata, bookmark: Long, timestamp: Long, callback: Completable<Unit, Throwable>) =
        callback.onError(OvpException(null, "the playout client has no bookmark service"))
}
