/*
 * Wraps a DownloadItem as a SessionItem whose asset type is always Download, and reads its DRM
 * type from the item's offline metadata. Equality, hashing and the text form use recordId, item
 * and startOfCreditsInMilliseconds.
 */
package com.sky.core.player.sdk.data

import com.sky.core.player.sdk.common.downloads.DownloadItem
import com.sky.core.player.sdk.common.ovp.PlaybackType

class DownloadSessionItem(item: DownloadItem) : SessionItem(assetType = PlaybackType.Download) {
    lateinit var item: DownloadItem
        private set

    init {
        this.item = item
    }

    /**
     * Looks up the "drm-type" metadata entry and matches it to a DrmType constant by exact,
     * case-sensitive name. For example, "Widevine" gives DrmType.Widevine, while "widevine", a
     * missing entry or null metadata give null.
     */
    val drmType: DrmType?
        get() = item.offlineMetadata()?.get("drm-type")?.let { value ->
            DrmType.values().firstOrNull { it.name == value }
        }

    var recordId: Long = 0
        private set
    var startOfCreditsInMilliseconds: Long? = null
        private set

    /**
     * drmType is left out of equality and hashing because it is derived from item.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadSessionItem) return false
        if (recordId != other.recordId) return false
        if (item != other.item) return false
        if (startOfCreditsInMilliseconds != other.startOfCreditsInMilliseconds) return false
        return true
    }

    override fun hashCode(): Int {
        var result = recordId.hashCode()
        result = 31 * result + item.hashCode()
        result = 31 * result + startOfCreditsInMilliseconds.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadSessionItem(recordId=$recordId, item=$item, startOfCreditsInMilliseconds=$startOfCreditsInMilliseconds)"
    }

    companion object
}
