package com.sky.core.player.sdk.common.downloads

/**
 * Mapped enum from OVP download events.
 */
enum class OvpDownloadState {
    /**
     * Uncommon scenario where the player receives an event during a download,
     * the player still awaits several "downloadStateConfirmations" before confirming the complete
     * download state.
     */
    DownloadInProgress,

    /**
     * TTL and terms are set by OVP,
     * acts as the confirmation event from OVP after a download has become playable and the related
     * information has been set in the manifest (ptt)
     */
    Downloaded,

    /**
     * When OVP has deemed a download to be cancelled after an enqueue action is sent by the player,
     * further playback is no longer possible.
     */
    PendingCancellation,

    /**
     * When OVP has deemed a download to be deleted after an enqueue action is sent by the player,
     * further playback is no longer possible.
     */
    PendingDelete
}
