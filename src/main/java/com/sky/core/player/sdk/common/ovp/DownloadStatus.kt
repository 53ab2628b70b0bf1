package com.sky.core.player.sdk.common.ovp

/**
 * Enum Class representing different download statuses.
 */
enum class DownloadStatus {
    /**
     * Initial download master manifest, download is not finalised.
     */
    BOOKED,

    /**
     * A download cell has been selected, segments are starting downloading.
     */
    INITIATED,

    /**
     * All medias have been downloaded, the download is now ready for playout.
     */
    FINALISED,

    /**
     * Download has been cancelled before completion and is not usable.
     */
    CANCELLED,

    /**
     * Download has been deleted after successful completion, this represents a user removing the download from the downloads pages.
     */
    DELETED
}
