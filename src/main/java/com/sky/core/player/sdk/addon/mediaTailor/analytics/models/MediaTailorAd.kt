/*
 * Turns one ad entry from a serializable analytics payload into a VastAdData for ad playback and
 * tracking. Its only method, makeVastAd, reads the ad's own fields and the caller's position and
 * platform name, and returns a new object. Times given in seconds become whole milliseconds.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics.models

import com.sky.core.player.addon.common.ads.AdPosition
import com.sky.core.player.addon.common.metadata.BrightlineData
import com.sky.core.player.sdk.addon.freewheel.data.VastAdData
import com.sky.core.player.sdk.addon.freewheel.data.getAdVerificationData
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlinx.serialization.Serializable

/**
 * String fields that default to null may be missing from the decoded input; the five fields before
 * them have no default and are required.
 */
@Serializable
internal data class MediaTailorAd(
    val adId: String,
    val vastAdId: String,
    val startTimeInSeconds: Double,
    val durationInSeconds: Double,
    val trackingEvents: List<TrackingEvent>,
    val adParameters: String? = null,
    val adSystem: String? = null,
    val adTitle: String? = null,
    val adVerifications: List<AdVerification>? = null,
    val companionAds: List<CompanionAd>? = null,
    val creativeId: String? = null,
    val creativeSequence: String? = null,
    val duration: String? = null,
    val extensions: List<Extension>? = null,
    val skipOffset: String? = null,
    val startTime: String? = null,
    val mediaFile: String? = null,
) {
    /**
     * positionWithinBreak is passed through unchanged, and platformName is used only to pick
     * Brightline data from the companion ads.
     */
    fun makeVastAd(positionWithinBreak: AdPosition, platformName: String): VastAdData {
        // skipOffset is an absolute "HH:MM:SS" time; convert it to milliseconds relative to the ad start
        val skipOffsetInMilliseconds = skipOffset?.split(":")
            ?.mapNotNull { it.toIntOrNull() }
            ?.takeIf { it.size == 3 }
            ?.let { (hours, minutes, seconds) ->
                val hoursInSeconds = hours.hours.toDouble(DurationUnit.SECONDS)
                val minutesInSeconds = minutes.minutes.toDouble(DurationUnit.SECONDS)
                val absoluteTimeInSeconds = hoursInSeconds + minutesInSeconds + seconds
                // Example: "00:01:05" with startTimeInSeconds 60 gives 65 - 60 = 5 seconds, or
                // 5000 ms.
                val relativeTime = absoluteTimeInSeconds - startTimeInSeconds
                // The result is null if the offset falls before the ad start, if it does not have
                // exactly three parts, or if any part is not an integer.
                if (relativeTime >= 0) relativeTime.seconds.inWholeMilliseconds else null
            }

        val verificationsExtensions = adVerifications?.mapNotNull { it.adVerificationExtension } ?: emptyList()
        val extensionsWithoutVerifications = extensions?.mapNotNull { it.parsedExtension } ?: emptyList()
        // Verification extensions are added only when the parsed extensions hold no ad
        // verification data, so that data comes from one source.
        val vastExtensions = if (extensionsWithoutVerifications.getAdVerificationData().isEmpty()) {
            extensionsWithoutVerifications + verificationsExtensions
        } else {
            extensionsWithoutVerifications
        }

        // Each TrackingEvent may yield several parsed trackings, which are flattened into one list
        // in order.
        val vastTrackingEvents = trackingEvents
            .flatMap { it.parsedTracking }
            .toMutableList()

        return VastAdData(
            adId = vastAdId,
            trackingEvents = vastTrackingEvents,
            name = adTitle,
            system = adSystem,
            duration = durationInSeconds.seconds.inWholeMilliseconds,
            streamUrl = mediaFile,
            positionWithinAdBreak = positionWithinBreak,
            clickUrl = null,
            skipOffset = skipOffsetInMilliseconds,
            creativeId = creativeId,
            extensions = vastExtensions,
            brightlineData = companionAds?.mapNotNull {
                // Takes the first companion ad that yields Brightline data; the value is null when
                // none does or when companionAds is null.
                it.brightlineData(platformName)
            }?.firstOrNull(),
        )
    }
}
