/*
 * Resolves playback parameters for three kinds of session item and passes download, heartbeat and
 * bookmark calls on to an OVPIntegrationProvider. getPlaybackParameters dispatches on the item's
 * type. OVP items go to the provider according to asset type, with capabilities taken from the DI
 * container; raw items become a response built straight from their URLs; download items are
 * assembled from offline metadata and a bookmark stored in the offline database. Bookmark writes
 * pass through a channel that startHeartbeat creates and stopHeartbeat cancels, and a coroutine on
 * the async scope debounces them for ten seconds before calling the provider. All results and
 * errors reach callers through Completable callbacks.
 */
package com.sky.core.player.sdk.ovpService

import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.ovp.InitiateDownloadResponse
import com.sky.core.player.sdk.exception.OvpException
import com.sky.core.player.sdk.common.JourneyContext
import com.sky.core.player.sdk.common.ovp.DownloadResponse
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.data.DownloadSessionItem
import com.sky.core.player.sdk.data.OvpSessionItem
import com.sky.core.player.sdk.data.RawSessionItem
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.data.SessionMetadata
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.db.SdkDatabases
import com.sky.core.player.sdk.sessionController.SessionCapabilitiesArgs
import com.sky.core.player.sdk.time.Clock
import com.sky.core.player.sdk.util.Capabilities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

internal class OVPServiceImpl(
    private val ovpIntegrationProvider: OVPIntegrationProvider,
    private val kodein: DI,
) : OVPService {

    private val clock: Clock by kodein.instance()
    private val databases: SdkDatabases by kodein.instance()
    private val ioScope: CoroutineScope by kodein.instance("ASYNC_COROUTINE_SCOPE")

    /**
     * Stays null until the first OVP heartbeat starts, and each later OVP heartbeat start replaces
     * it; setBookmark drops requests while it is null or cancelled.
     */
    private var setBookmarkDebounceChannel: Channel<SetBookmarkArgs>? = null

    /**
     * The timeout restarts after every received item, so the held item is flushed only after
     * timeMs of silence; for example, with a 10 s window, items arriving at 0 s and 4 s leave only
     * the 4 s item, which is sent at 14 s.
     */
    private fun ReceiveChannel<SetBookmarkArgs>.debounce(timeMs: Long): ReceiveChannel<SetBookmarkArgs> {
        // Conflated, so a slow consumer sees only the newest flushed item rather than a backlog.
        val channel = Channel<SetBookmarkArgs>(Channel.CONFLATED)
        ioScope.launch {
            // Forward only the latest item once no new item has arrived for timeMs
            var latest: SetBookmarkArgs? = null
            while (true) {
                // receiveCatching reports a closed or cancelled source as a result instead of
                // throwing, while null here means the wait timed out.
                val result = withTimeoutOrNull(timeMs) { this@debounce.receiveCatching() }
                // A timeout with nothing held sends nothing, so quiet periods produce no provider
                // calls.
                if (result == null) {
                    latest?.let { channel.send(it) }
                    latest = null
                } else if (result.isClosed) {
                    // An item still held in latest is forwarded once the source closes.
                    latest?.let { channel.send(it) }
                    break
                } else {
                    latest = result.getOrNull()
                }
            }
            // Closing the output lets consumeEach in setUpBookmarkDebounceChannel finish, which
            // ends that coroutine.
            channel.close()
        }
        return channel
    }

    private fun getDownloadPlaybackParameters(
        sessionItem: DownloadSessionItem,
        sessionMetadata: SessionMetadata?,
        completable: Completable<PlayoutResponse, Exception>,
    ) {
        // The item is rejected before any metadata or database lookup, so no partial response is
        // built.
        if (sessionItem.drmType == null) {
            completable.onError(IllegalAccessException("DrmType is required"))
            return
        }

        val item = sessionItem.item
        val assetId = item.assetId

        val offlineMetadata = item.offlineMetadata()

        // A missing metadata map or key leaves the licence URL null, and the protection is still
        // built.
        val drmLicenseUrl = offlineMetadata?.get(KEY_DRM_LICENSE_URL) as String?
        val protection = OVP.Protection(
            sessionItem.drmType!!,
            assetId,
            null,
            null,
            drmLicenseUrl,
        )

        val original = OVP.Session.Original(item.url)

        // Looked up by contentId; when no offline row exists the response carries a null bookmark.
        val offlineInfo = databases.offlineDb.offlineInfoDao().get(sessionItem.item.contentId)
        val bookmark = offlineInfo?.let { OVP.Bookmark(it.bookmark.toLong()) }

        val asset = OVP.Asset(
            emptyList(),
            OVP.Capabilities(item.transport.name)
        )

        // Only the Download asset type completes successfully; every other type reports an error
        // through the same completable.
        when (sessionItem.assetType) {
            PlaybackType.Download,
            -> {
                completable.onComplete(
                    DownloadResponse(
                        session = original,
                        protection = protection,
                        asset = asset,
                        contentId = item.contentId,
                        recordId = sessionItem.recordId,
                        // playlist OfflineMetadata
                        offlineData = item.offlineMetadata(),
                        bookmark = bookmark
                    )
                )
            }

            else -> completable.onError(IllegalAccessException("Unhandled asset type ${sessionItem.assetType.name}"))
        }
    }

    private fun getOvpPlaybackParameters(
        completable: Completable<PlayoutResponse, Exception>,
        sessionItem: OvpSessionItem,
        sessionOptions: SessionOptions,
        sessionMetadata: SessionMetadata?,
        journeyContext: JourneyContext?,
        isPrefetch: Boolean,
    ) {
        // The provider receives its own Completable, which relays success and failure unchanged to
        // the caller's.
        val ovpCompletable = Completable<PlayoutResponse, Exception>(
            { response -> completable.onComplete(response) },
            { error -> completable.onError(error) }
        )

        val sessionCapabilitiesArgs = SessionCapabilitiesArgs(sessionItem, sessionOptions)
        // Capabilities are resolved afresh on each call from the tagged DI binding, using the
        // session item and its options as the argument.
        val capabilities = kodein.direct.instance<SessionCapabilitiesArgs, Capabilities>(
            tag = "SESSION_CAPABILITIES",
            arg = sessionCapabilitiesArgs,
        )

        // VOD, Clip and FullEventReplay share the VOD path. Preview is the only handled type that
        // receives neither journeyContext nor isPrefetch, and unlisted types are reported as
        // errors.
        when (sessionItem.assetType) {
            PlaybackType.VOD,
            PlaybackType.Clip,
            PlaybackType.FullEventReplay,
            -> ovpIntegrationProvider.getVodPlayoutData(
                sessionItem,
                sessionMetadata,
                journeyContext,
                isPrefetch,
                ovpCompletable,
                capabilities,
            )

            PlaybackType.Linear -> ovpIntegrationProvider.getLivePlayoutData(
                sessionItem,
                sessionMetadata,
                journeyContext,
                isPrefetch,
                ovpCompletable,
                capabilities,
            )

            PlaybackType.Preview -> ovpIntegrationProvider.getPreviewPlayoutData(
                sessionItem,
                sessionMetadata,
                ovpCompletable,
                capabilities,
            )

            PlaybackType.SingleLiveEvent -> ovpIntegrationProvider.getEventPlayoutData(
                sessionItem,
                sessionMetadata,
                journeyContext,
                isPrefetch,
                ovpCompletable,
                capabilities,
            )

            else -> completable.onError(IllegalAccessException("Unhandled asset type ${sessionItem.assetType.name}"))
        }
    }

    private fun getRawPlaybackParameters(completable: Completable<PlayoutResponse, Exception>, sessionItem: RawSessionItem) {
        // Only IllegalArgumentException from the response factory is turned into onError; other
        // exceptions reach the caller.
        try {
            completable.onComplete(
                PlayoutResponse.fromUrlAndType(
                    streamUrls = sessionItem.manifestUrls,
                    assetType = sessionItem.assetType,
                    drmType = sessionItem.drmType,
                    licenseAcquisitionUrl = sessionItem.licenseAcquisitionUrl
                )
            )
        } catch (e: IllegalArgumentException) {
            completable.onError(e)
        }
    }

    override fun cancelDownload(transactionId: String, callback: Completable<String, OvpException>) {
        ovpIntegrationProvider.cancelDownload(transactionId, callback)
    }

    /**
     * Delete requests map to the provider's confirmSingleDeleteDownload.
     */
    override fun deleteSingleDownload(transactionId: String, callback: Completable<String, OvpException>) {
        ovpIntegrationProvider.confirmSingleDeleteDownload(transactionId, callback)
    }

    override fun finaliseDownload(transactionId: String, callback: Completable<String, OvpException>) {
        ovpIntegrationProvider.finaliseDownload(transactionId, callback)
    }

    override fun getPlaybackParameters(
        sessionItem: SessionItem,
        sessionOptions: SessionOptions,
        sessionMetadata: SessionMetadata?,
        journeyContext: JourneyContext?,
        isPrefetch: Boolean,
        completable: Completable<PlayoutResponse, Exception>,
    ) {
        // The raw and download branches complete the callback before returning, while the OVP
        // branch completes whenever the provider calls back.
        when (sessionItem) {
            is OvpSessionItem -> {
                getOvpPlaybackParameters(
                    completable,
                    sessionItem,
                    sessionOptions,
                    sessionMetadata,
                    journeyContext,
                    isPrefetch,
                )
            }

            is RawSessionItem -> {
                getRawPlaybackParameters(completable, sessionItem)
            }

            is DownloadSessionItem -> {
                getDownloadPlaybackParameters(sessionItem, sessionMetadata, completable)
            }
        }
    }

    override fun initiateDownload(contentID: String, maturityRating: Int?, callback: Completable<InitiateDownloadResponse, OvpException>) {
        ovpIntegrationProvider.initiateDownload(contentID, maturityRating, callback)
    }

    override fun setBookmark(
        sessionItem: OvpSessionItem,
        sessionMetadata: SessionMetadata,
        streamPositionMs: Long,
        callback: Completable<Unit, Throwable>,
    ) {
        // Because the source channel is unlimited, trySend fails only once the channel is
        // cancelled. The timestamp records when the position was reported, not when the debounced
        // write is sent, and only the callback of the item that survives debouncing reaches the
        // provider.
        setBookmarkDebounceChannel?.takeUnless { it.isClosedForReceive }?.trySend(
            SetBookmarkArgs(
                sessionItem = sessionItem,
                sessionMetadata = sessionMetadata,
                bookmark = streamPositionMs,
                timestamp = clock.currentTimeMillis(),
                callback = callback,
            )
        )
    }

    /**
     * Hands the debounced request's fields to the provider unchanged.
     */
    private fun internalSetBookmark(setBookmarkArgs: SetBookmarkArgs) = ovpIntegrationProvider.setBookmark(
        sessionItem = setBookmarkArgs.sessionItem,
        sessionMetadata = setBookmarkArgs.sessionMetadata,
        bookmark = setBookmarkArgs.bookmark,
        timestamp = setBookmarkArgs.timestamp,
        callback = setBookmarkArgs.callback,
    )

    override fun startHeartbeat(
        sessionItem: SessionItem,
        sessionMetadata: SessionMetadata,
        streamPosition: () -> Long?,
        callback: Completable<Unit, OvpException>,
    ) {
        // Raw and download items have no heartbeat, so their callback completes at once.
        when (sessionItem) {
            is OvpSessionItem -> {
                ovpIntegrationProvider.sendHeartbeat(
                    sessionItem,
                    sessionMetadata,
                    streamPosition,
                    callback,
                )
                // Opened after the heartbeat request, so bookmarks are accepted only while an OVP
                // heartbeat is active.
                setUpBookmarkDebounceChannel()
            }

            is RawSessionItem,
            is DownloadSessionItem,
            -> callback.onComplete(Unit)
        }
    }

    override fun stopHeartbeat(sessionItem: SessionItem) {
        when (sessionItem) {
            is OvpSessionItem -> {
                ovpIntegrationProvider.stopHeartbeat(sessionItem)
                // Cancelling here stops setBookmark from accepting further requests for the
                // stopped session.
                tearDownBookmarkDebounceChannel()
            }

            is RawSessionItem,
            is DownloadSessionItem,
            -> {
                // no-op
            }
        }
    }

    private fun setUpBookmarkDebounceChannel() {
        // Cancels any earlier channel so a repeated start leaves only one channel accepting
        // bookmarks.
        tearDownBookmarkDebounceChannel()

        val sourceChannel = Channel<SetBookmarkArgs>(Channel.UNLIMITED)
        setBookmarkDebounceChannel = sourceChannel

        ioScope.launch {
            sourceChannel
                .debounce(10_000)
                .consumeEach {
                    internalSetBookmark(it)
                }
        }
    }

    private fun tearDownBookmarkDebounceChannel() {
        // Cancelling closes the channel and discards queued items, but the field is not set to
        // null; setBookmark relies on isClosedForReceive instead.
        setBookmarkDebounceChannel?.cancel()
    }

    /**
     * One bookmark request as captured by setBookmark; timestamp is the clock time at that call.
     */
    data class SetBookmarkArgs(
        val sessionItem: OvpSessionItem,
        val sessionMetadata: SessionMetadata,
        val bookmark: Long,
        val timestamp: Long,
        val callback: Completable<Unit, Throwable>,
    )

    companion object {
        /**
         * Key under which the licence URL is read from a download item's offline metadata map.
         */
        private const val KEY_DRM_LICENSE_URL = "key-drm-license-url"
    }
}
