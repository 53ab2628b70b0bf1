package com.sky.core.player.sdk.common.downloads

import com.sky.core.player.sdk.common.ovp.OVP

/**
 * A download the SDK knows: its platform transaction [id], the stream [url] it is downloaded from,
 * the content it holds and how far it got. [metaData] is what the app attached when it started
 * the download; the SDK keeps its own offline data (DRM type, stream keys) with the offline licence it got ([licenseInformation]).
 */
data class DownloadItem(
    val id: String = "",
    val url: String = "",
    val contentId: String,
    val assetId: String = "",
    val state: DownloadState = DownloadState.Queued,
    val transport: OVP.Transport = OVP.Transport.DASH,
    val metaData: HashMap<*, *>? = null,
    val size: Long = 0L,
    val percentage: Float = 0f,
    val licenseInformation: DownloadLicenseInformation? = null,
    val bookmark: Bookmark? = null,
) {
    val transactionId: String get() = id

    /** The key of this download's stored state: its transaction and content. */
    val uniqueId: String get() = "$id/$contentId"

    /** The SDK's offline data of this download, null until the download has it. */
    fun offlineMetadata(): HashMap<*, *>? = licenseInformation?.offlineMetaData?.let { HashMap(it) }
}
