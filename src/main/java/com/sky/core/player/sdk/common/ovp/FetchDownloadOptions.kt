package com.sky.core.player.sdk.common.ovp

/**
 * Options for the fetchDownload
 *
 * @property numberOfDaysSinceLastModified When filtering for updated content, set the number of days from the last modified dateTime include
 */
data class FetchDownloadOptions(private val numberOfDaysSinceLastModified: Int)
