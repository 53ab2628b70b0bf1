package com.sky.core.player.sdk.downloads

import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.downloads.DownloadItem
import com.sky.core.player.sdk.common.downloads.DownloadOptions
import com.sky.core.player.sdk.common.downloads.DownloadState
import com.sky.core.player.sdk.common.ovp.InitiateDownloadResponse
import com.sky.core.player.sdk.common.ovp.OVP

/**
 * Turns the initiate response into a Queued DownloadItem and starts preparation on the foreground
 * scope.
 */
internal class OvpResponseHandler(
        private val downloadOptions: DownloadOptions,
        private val downloadManager: DownloadManagerImpl,
        private val callback: Completable<DownloadItem, DownloadError>
) : (InitiateDownloadResponse) -> Unit {
    override fun invoke(downloadResponse: InitiateDownloadResponse) {
        try {
            // Entries from onOvpResponse are put after metaData, so on a shared key the response
            // value wins. A null from either source adds nothing.
            val requestMetadata = hashMapOf<String, String>().apply {
                downloadOptions.metaData?.let { putAll(it) }
                downloadOptions.onOvpResponse.invoke(downloadResponse)?.let {
                    putAll(it)
                }
            }
            val streamUrlWithHighestCdnPriority = downloadResponse.streamUrlWithHighestCdnPriority
            val url = if (downloadOptions.usesManifestManipulator) {
                downloadManager.urlUtil.addParamsToUrl(streamUrlWithHighestCdnPriority, emptyMap(), ManifestParamsAppender(downloadManager))
            } else {
                streamUrlWithHighestCdnPriority
            }

            val download = DownloadItem(
                    transactionId = downloadResponse.transactionId,
                    streamUrl = url,
                    contentId = downloadResponse.contentId,
                    assetId = downloadResponse.protection.assetId ?: "",
                    state = DownloadState.Queued,
                    type = OVP.Transport.valueOf(downloadResponse.asset.format.transport),
                    metaData = requestMetadata
            )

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
                // The item built from the response may not exist yet, so a minimal item is deleted
                // and reported. It carries the options contentId and the response transactionId.
                with(DownloadItem(downloadOptions.contentId).copy(transactionId = downloadResponse.transactionId)) {
                    deleteDownload(this)
                    downloadManager.notifyError("Failed to parse OVP response for ${downloadOptions.contentId}: ${e.message}", downloadOptions.contentId, this, e, callback)
                }
            }
        }
    }
}
