package com.sky.core.player.sdk.common.downloads

/**
 * The state of a download.
 */
enum class DownloadState {
    /**
     * Download request has been sent to OVP, but OVP hasn't responded yet.
     */
    Initialising,

    /**
     * Waiting for a download slot to become available, or for requirements to be met (i.e. connectivity).
     */
    Queued,

    /**
     * Download has been paused, and can be resumed.
     */
    Paused,

    /**
     * Actively downloading, original queued state or paused state.
     */
    Downloading,

    /**
     * Completed download.
     */
    Downloaded,

    /**
     * Download failed without the ability to be retried.
     */
    Failed,

    /**
     * Download intentionally deleted by user.
     */
    Deleted,

    /**
     * Highest quality represented from state changes from OVP, which indicates a download has passed its time-to-live, error states or manifest parse error.
     */
    Expired
}
