/*
 * Builds a log line describing a bitrate cap change from the addon's video quality cap.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.VideoQualityCap

internal class VideoQualityCapLogMessage(
    private val addonCap: VideoQualityCap,
) : () -> String {
    override fun invoke(): String = "Logging bitrate cap change: $addonCap"
}
