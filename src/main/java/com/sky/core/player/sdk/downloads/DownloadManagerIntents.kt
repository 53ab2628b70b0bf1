package com.sky.core.player.sdk.downloads

/**
 * Intents that can be used to interact with the [DownloadManager].
 */
object DownloadManagerIntents {
    const val ACTION_CANCEL_DOWNLOAD = "com.sky.core.player.actions.action.CANCEL_DOWNLOAD"
    const val ACTION_PAUSE_DOWNLOAD = "com.sky.core.player.actions.action.PAUSE_DOWNLOAD"
    const val ACTION_RESUME_DOWNLOAD = "com.sky.core.player.actions.action.RESUME_DOWNLOAD"
    /**
     * Key for the parcelable DownloadItem; an intent without it is ignored by the service.
     */
    const val EXTRA_DOWNLOAD_ITEM = "download-item"
}
