/*
 * Declares the session-facing operations on the video platform, and each one reports through a
 * Completable callback rather than a return value. Playouts and heartbeats take the SDK's
 * SessionItem, while bookmarks take an OvpSessionItem.
 */
package com.sky.core.player.sdk.ovpService

import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.JourneyContext
import com.sky.core.player.sdk.common.ovp.InitiateDownloadResponse
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.data.OvpSessionItem
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.data.SessionMetadata
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.exception.OvpException

/**
 * The SDK's access to the video platform: playouts for every kind of session item, heartbeats and
 * bookmarks while playing, and the download lifecycle.
 */
internal interface OVPService {
    fun getPlaybackParameters(
        sessionItem: SessionItem,
        sessionOptions: SessionOptions,
        sessionMetadata: SessionMetadata?,
        journeyContext: JourneyContext?,
        isPrefetch: Boolean,
        completable: Completable<PlayoutResponse, Exception>,
    )

    /**
     * streamPosition is a function, so the position can be read when it is needed rather than
     * fixed now, and it may yield null.
     */
    fun startHeartbeat(
        sessionItem: SessionItem,
        sessionMetadata: SessionMetadata,
        streamPosition: () -> Long?,
        callback: Completable<Unit, OvpException>,
    )

    /**
     * Takes only the item, so heartbeats are stopped per session item.
     */
    fun stopHeartbeat(sessionItem: SessionItem)

    /**
     * Failures may arrive as any Throwable, not only as an OvpException.
     */
    fun setBookmark(
        sessionItem: OvpSessionItem,
        sessionMetadata: SessionMetadata,
        streamPositionMs: Long,
        callback: Completable<Unit, Throwable>,
    )

    fun initiateDownload(contentID: String, maturityRating: Int?, callback: Completable<InitiateDownloadResponse, OvpException>)

    fun cancelDownload(transactionId: String, callback: Completable<String, OvpException>)

    /**
     * Like cancel and finalise, this takes the transaction id, while initiateDownload takes the
     * content id.
     */
    fun deleteSingleDownload(transactionId: String, callback: Completable<String, OvpException>)

    fun finaliseDownload(transactionId: String, callback: Completable<String, OvpException>)
}
