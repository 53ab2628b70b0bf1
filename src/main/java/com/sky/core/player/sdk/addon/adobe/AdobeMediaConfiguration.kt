package com.sky.core.player.sdk.addon.adobe

/**
 * Optional config for the AdobeMediaHeartBeatAddon
 *
 * @param shouldReportDownloadPlayback A boolean value to indicate if download playback events should be reported
 **/
public data class AdobeMediaConfiguration(
    val shouldReportDownloadPlayback: Boolean
)
