/*
 * A mutable, parcelable mirror of DownloadItem that travels in a download request's data. from
 * copies an item in, update folds in ExoPlayer's Download progress, and to turns it back into a
 * DownloadItem. The bookmark is not carried, so an item that goes through from and then to comes
 * back with a null bookmark.
 */
package com.sky.core.player.sdk.common.downloads

import android.os.Parcelable
import com.google.android.exoplayer2.offline.Download
import com.sky.core.player.sdk.common.ovp.OVP
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/** A download item as it is parcelled into its download request's data. */
@Parcelize
data class DownloadItemData(
    var id: String = "",
    var url: String = "",
    var contentId: String = "",
    var assetId: String = "",
    var state: DownloadState = DownloadState.Queued,
    var transport: OVP.Transport = OVP.Transport.DASH,
    var metaData: @RawValue HashMap<*, *>? = null,
    var size: Long = 0L,
    var percentage: Float = 0f,
    var licenseInformation: DownloadLicenseInformation? = null,
) : Parcelable {
    /**
     * Copies every field of item except its bookmark. The receiver's own fields play no part in
     * the result, so any instance can make the call.
     */
    fun from(item: DownloadItem): DownloadItemData = DownloadItemData(
        item.id, item.url, item.contentId, item.assetId, item.state, item.transport, item.metaData,
        item.size, item.percentage, item.licenseInformation,
    )

    /** This item as the download now stands: its state, bytes and percentage. */
    fun update(download: Download): DownloadItemData = copy(
        state = when (download.state) {
            // Restarting maps to Queued. Any state not listed, such as ExoPlayer's removing state,
            // falls to Deleted. percentDownloaded is negative when the percentage is unknown, and
            // coerceAtLeast turns that into 0.
            Download.STATE_QUEUED, Download.STATE_RESTARTING -> DownloadState.Queued
            Download.STATE_STOPPED -> DownloadState.Paused
            Download.STATE_DOWNLOADING -> DownloadState.Downloading
            Download.STATE_COMPLETED -> DownloadState.Downloaded
            Download.STATE_FAILED -> DownloadState.Failed
            else -> DownloadState.Deleted
        },
        size = download.bytesDownloaded,
        percentage = download.percentDownloaded.coerceAtLeast(0f),
    )

    /**
     * Rebuilds a DownloadItem from these fields, leaving its bookmark at the default null.
     */
    fun to(): DownloadItem = DownloadItem(id, url, contentId, assetId, state, transport, metaData, size, percentage, licenseInformation)
}
