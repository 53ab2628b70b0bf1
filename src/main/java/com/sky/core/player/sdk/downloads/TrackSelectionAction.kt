/*
 * Runs once the track choice for a prepared helper is known. The chosen tracks are grouped into a
 * per-type map that sets the helper's selection overrides. Only after those overrides are in place
 * does license acquisition start, with StoreOfflineDataAction as the success handler.
 */
package com.sky.core.player.sdk.downloads

import com.sky.core.player.sdk.exception.DownloadError
import com.google.android.exoplayer2.offline.DownloadHelper
import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.downloads.DownloadItem
import com.sky.core.player.sdk.common.downloads.DownloadOptions
import com.sky.core.player.sdk.common.downloads.Track
import com.sky.core.player.sdk.common.ovp.InitiateDownloadResponse

/**
 * Applies the chosen tracks to the helper, then acquires the license. On success
 * StoreOfflineDataAction enqueues; errors go to the observer and to the callback.
 */
internal class TrackSelectionAction(
        private val downloadManager: DownloadManagerImpl,
        private val selection: Set<Track>,
        private val helper: DownloadHelper,
        private val downloadResponse: InitiateDownloadResponse,
        private val downloadOptions: DownloadOptions,
        private val download: DownloadItem,
        private val url: String,
        private val callback: Completable<DownloadItem, DownloadError>
) : () -> Unit {
    override fun invoke() {
        val trackTypeMap = downloadManager.util.generateMediaTrackMap(selection)
        downloadManager.tracker.setUpSelectionOverrides(helper, trackTypeMap)
        // The forwarder sends license errors to downloadObserver and skips them silently when no
        // observer is set.
        val errorHandler = DownloadErrorForwarder(downloadManager)
        val storeOfflineDataAction = StoreOfflineDataAction(
                downloadManager,
                download,
                helper,
                downloadOptions,
                url,
                downloadResponse,
                callback
        )
        downloadManager.acquireLicense(
                helper,
                downloadResponse,
                downloadOptions,
                download,
                url,
                Completable(storeOfflineDataAction, { error: DownloadError ->
                    errorHandler(error)
                    // Each license error is therefore reported twice: first to downloadObserver,
                    // if set, then to the caller's callback.
                    callback.onError(error)
                })
        )
    }
}
