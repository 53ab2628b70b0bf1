package com.comcast.helio.offline

import com.comcast.helio.drm.DrmConfig
import com.google.android.exoplayer2.offline.DownloadHelper

/** Acquires, keeps and releases the DRM licences of downloads, by content id (the media URL). */
interface OfflineLicenseManager {
    /** The licence of the content, or null. */
    fun obtain(contentId: String): OfflineLicense?

    fun all(): List<OfflineLicense>

    /** Acquires and keeps the licence of the prepared download, or returns null for clear media. */
    fun download(helper: DownloadHelper, drmConfig: DrmConfig, contentId: String): OfflineLicense?

    /** Starts the playback window of the licence, on first playback; returns the updated licence. */
    fun initializedPlayback(contentId: String): OfflineLicense?

    fun delete(contentId: String)
}
