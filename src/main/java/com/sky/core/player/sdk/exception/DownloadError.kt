/*
 * Exception carrying a content id and a private DownloadItem; a null message passes "Unknown
 * Error" to the base Exception instead.
 */
package com.sky.core.player.sdk.exception

import com.sky.core.player.sdk.common.downloads.DownloadItem

data class DownloadError(
    val contentId: String,
    override val message: String?,
    private val download: DownloadItem?,
    override val cause: Exception?
) : Exception(message ?: "Unknown Error", cause)
