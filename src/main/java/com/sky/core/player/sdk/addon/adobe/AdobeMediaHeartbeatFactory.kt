package com.sky.core.player.sdk.addon.adobe

import com.adobe.marketing.mobile.Media

/** Makes the wrapper that reports one session through its own Adobe media tracker. */
interface AdobeMediaHeartbeatFactory {
    fun makeAdobeMediaHeartbeat(
        analyticsProvider: AdobeMediaHeartbeatAnalyticsProvider,
        configuration: AdobeMediaConfiguration,
        isDownloadedContent: Boolean,
        resumed: Boolean,
    ): AdobeMediaHeartbeatWrapper
}

/** A tracker a session: a downloaded item's is configured for downloaded content, which Adobe sends in one batch. */
internal class AdobeMediaHeartbeatFactoryImpl : AdobeMediaHeartbeatFactory {
    override fun makeAdobeMediaHeartbeat(
        analyticsProvider: AdobeMediaHeartbeatAnalyticsProvider,
        configuration: AdobeMediaConfiguration,
        isDownloadedContent: Boolean,
        resumed: Boolean,
    ): AdobeMediaHeartbeatWrapper = AdobeMediaHeartbeatWrapperImpl(
        analyticsProvider,
        Media.createTracker(if (isDownloadedContent) mapOf(DOWNLOADED_CONTENT to true) else null),
        resumed,
    )

    private companion object {
        const val DOWNLOADED_CONTENT = "config.downloadedcontent"
    }
}
