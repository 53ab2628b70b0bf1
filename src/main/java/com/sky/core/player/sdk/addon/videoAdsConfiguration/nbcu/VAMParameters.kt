/*
 * Holds the content, player, device, app, audience and privacy parameters of a playback as one
 * immutable kotlinx-serializable value. Each property is written under its own name, except three
 * renamed by @SerialName: bingeCount as "bc", livePrerollEnabled as "slePreRoll" and
 * appleAppTrackingTransparencyStatus as "fwAtts".
 */
package com.sky.core.player.sdk.addon.videoAdsConfiguration.nbcu

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default Json settings, properties still at their null default are left out when encoding
 * and read back as null when missing. Nullable properties with no default must appear in the
 * input, even if only as null. Adding or removing a default therefore changes both the encoded
 * shape and which keys decoding requires.
 */
@Serializable
data class VAMParameters(
    val brand: String,
    val platform: String,
    val streamType: String,
    val streamSubType: String?,
    val adCompatibilityEncodingProfile: String?,
    val adServerContentId: String?,
    val videoDurationInSeconds: Long,
    val playerWidthPixels: Int,
    val playerHeightPixels: Int,
    val mvpdHash: String,
    val mParticleId: String?,
    val appBrand: String?,
    val obfuscatedFreewheelProfileId: String,
    val obfuscatedFreewheelPersonaId: String?,
    val coppaApplies: Boolean,
    val deviceAdvertisingId: String,
    val deviceAdvertisingIdType: String,
    val deviceAdvertisingTrackingConsent: Boolean,
    val httpUserAgent: String,
    val appBundleId: String,
    val appName: String,
    val appVersion: String,
    val appBuild: String,
    val sdkName: String,
    val sdkVersion: String,
    val playerName: String,
    val playerVersion: String,
    val cdnName: String,
    @SerialName("bc")
    val bingeCount: String? = null,
    val isMiniPlayer: Boolean,
    val accountSegment: String,
    val contentSegment: String,
    val personaSegment: String,
    val channelName: String?,
    val playlistName: String?,
    val playlistClipPosition: String?,
    val locationLatitude: Double?=null,
    val locationLongitude: Double?=null,
    val locationPostalCode: String?=null,
    val variantId: String?=null,
    val curator: String?=null,
    val isPrefetch: Boolean,
    @SerialName("slePreRoll")
    val livePrerollEnabled: Boolean,
    val brightlineEnabled: Boolean,
    @SerialName("fwAtts") val appleAppTrackingTransparencyStatus: String?=null,
    val usPrivacy: String?=null,
    val gdprApplies: Boolean?=null,
    val gdprConsentString: String?=null
)
