package com.sky.core.player.sdk.downloads

import android.app.Notification
import com.sky.core.player.sdk.common.downloads.DownloadItem

/**
 * The app's say over the download service, named by the manifest meta-data
 * "com.sky.core.player.downloads.handler" and made with the application context: the conditions
 * downloads wait for and the notifications they show. Either part may be null, for the defaults.
 */
interface DownloadHandler {
    val downloadRequirementsHandler: DownloadRequirementsHandler?
    val downloadNotificationsHandler: DownloadNotificationsHandler?
}

/** What downloads wait for besides a network, and how many run at once. */
interface DownloadRequirementsHandler {
    val maxParallelDownloads: Int

    fun requiresUnmeteredNetwork(): Boolean

    fun requiresChargingDevice(): Boolean

    fun requiresIdleDevice(): Boolean
}

/** The notifications of downloads; null leaves the default one (or, for a change, none). */
interface DownloadNotificationsHandler {
    fun buildInProgressNotification(downloads: List<DownloadItem>): Notification?

    fun buildNotification(downloadItem: DownloadItem, notificationId: Int): Notification?
}
