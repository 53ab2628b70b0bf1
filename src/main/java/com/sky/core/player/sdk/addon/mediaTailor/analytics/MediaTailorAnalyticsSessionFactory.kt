/*
 * Abstracts building an analytics session from a bootstrap response plus flags for ads on pause
 * and an infinite DVR window.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics

import com.sky.core.player.sdk.addon.mediaTailor.bootstrap.MediaTailorBootstrapResponse

internal interface MediaTailorAnalyticsSessionFactory {
    fun createSession(
        bootstrapResponse: MediaTailorBootstrapResponse,
        isAdsOnPauseEnabled: Boolean,
        isInfiniteDvrWindow: Boolean
    ): MediaTailorAnalyticsSession
}
