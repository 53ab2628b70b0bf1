/*
 * Turns an OVP initiate-download response into a Queued download item and starts preparing it. The
 * options' onOvpResponse hook receives the response, and the stream URL with the highest CDN
 * priority is optionally rewritten with manifest parameters. The transport then picks the helper's
 * stream type. A supported type schedules PrepareDownloadAction in the foreground; an unsupported
 * one, or any exception, deletes the item and reports through notifyError.
 */
package com.sky.core.player.sdk.downloads

import com.sky.core.player.sdk.exception.DownloadError
import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.downloads.DownloadItem
import com.sky.core.player.sdk.common.downloads.DownloadOptions
import com.sky.core.player.sdk.common.downloads.DownloadState
import com.sky.core.player.sdk.common.ovp.InitiateDownloadResponse
import com.sky.core.player.sdk.common.ovp.OVP

internal class OvpResponseHandler(
        private val downloadOptions: DownloadOptions,
        private val downloadManager: DownloadManagerImpl,
        private val callback: Completable<DownloadItem, DownloadError>
) : (InitiateDownloadResponse) -> Unit {
    override fun invoke(downloadResponse: InitiateDownloadResponse) {
        try {
            // The request keeps a copy of the options' metaData; onOvpResponse hears the response.
            val requestMetadata = HashMap(downloadOptions.metaData ?: hashMapOf<Any, Any>())
            downloadOptions.onOvpResponse.invoke(downloadResponse)
            val streamUrlWithHighestCdnPriority = downloadResponse.getStreamUrlWithHighestCdnPriority()
            // The URL goes through ManifestParamsAppender only when usesManifestManipulator is
            // set; otherwise the highest-priority URL is used unchanged.
            val url = if (downloadOptions.usesManifestManipulator) {
                downloadManager.urlUtil.addParamsToUrl(streamUrlWithHighestCdnPriority, emptyMap(), ManifestParamsAppender(downloadManager))
            } else {
                streamUrlWithHighestCdnPriority
            }

            val download = DownloadItem(
                    id = downloadResponse.transactionId,
                    url = url,
                    contentId = downloadResponse.contentId,
                    assetId = downloadResponse.protection.assetId ?: "",
                    state = DownloadState.Queued,
                    transport = OVP.Transport.valueOf(downloadResponse.asset.format.transport),
                    metaData = requestMetadata
            )

            // For example "HLS" gives "hls" and "HSS" gives "ss"; null stops the flow after the
            // error is reported.
            val streamType = when (downloadResponse.asset.format.transport) {
                OVP.Transport.DASH.name -> "dash"
                OVP.Transport.HLS.name -> "hls"
                OVP.Transport.HSS.name -> "ss"
                else -> {
                    downloadManager.deleteDownload(download)
                    downloadManager.notifyError("Unsupported transport type ${downloadResponse.asset.format.transport} for ${downloadOptions.contentId}", downloadOptions.contentId, download, null, callback)
                    null
                }
            }
            streamType?.also {
                downloadManager.threadScope.runInForeground(
                        PrepareDownloadAction(
                                downloadManager,
                                url,
                                it,
                                downloadResponse,
                                downloadOptions,
                                download,
                                callback
                        )
                )
            }
        } catch (e: Exception) {
            with(downloadManager) {
                // This fallback item holds only contentId and transactionId, since the failure may
                // come before the full item exists.
                with(DownloadItem(contentId = downloadOptions.contentId).copy(id = downloadResponse.transactionId)) {
                    deleteDownload(this)
                    downloadManager.notifyError("Failed to parse OVP response for ${downloadOptions.contentId}: ${e.message}", downloadOptions.contentId, this, e, callback)
                }
            }
        }
    }
}
