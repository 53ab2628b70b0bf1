package com.sky.core.player.sdk.common.downloads

import com.sky.core.player.sdk.common.DrmSecurityLevelMode
import com.sky.core.player.sdk.common.ovp.InitiateDownloadResponse

/**
 * Holds a list of download options for using when initiating a download.
 *
 * @property contentId The unique resource identifier of the media to be downloaded.
 * @property personaMaturityRating The persona maturity rating (PMR) of the user performing the download.
 * @property trackSelector A [DownloadTrackSelector] that aids in filtering video/audio/subtitle track selection.
 * @property minimumFreeDiskSpaceToTryDownloadInBytes The minimum required free disk space, expressed in bytes. If the available
 * free disk space falls below this threshold when attempting to initiate a download, the download process will be terminated.
 * @property metaData A HashMap object containing the metadata to be associated with the download. This data will be attached
 * to the resulting IHS record within the downloaded episode.
 * @property drmSecurityLevelMode Sets the security level mode for the playback session. Defaults to [DrmSecurityLevelMode.INTERNAL_ALLOWLIST].
 * @property usesManifestManipulator Indicates whether a manifest manipulator should be used with the download request.
 * When set to `false`, a manifest will not be generated for the download, and manipulator multi-codec support will be bypassed.
 * @property onOvpResponse Called when OVP responds to the download request. In the case of error or success,
 * the [InitiateDownloadResponse] will be passed to the callback.
 */
data class DownloadOptions @JvmOverloads constructor(
    val contentId: String,
    val personaMaturityRating: Int? = null,
    val trackSelector: DownloadTrackSelector = createWidevineSelector(),
    val minimumFreeDiskSpaceToTryDownloadInBytes: Long = 1L * 1024L * 1024L * 1024L,
    val metaData: HashMap<*, *>? = null,
    val drmSecurityLevelMode: DrmSecurityLevelMode = DrmSecurityLevelMode.INTERNAL_ALLOWLIST,
    val usesManifestManipulator: Boolean = false,
    val onOvpResponse: (InitiateDownloadResponse) -> Unit = { }
)
