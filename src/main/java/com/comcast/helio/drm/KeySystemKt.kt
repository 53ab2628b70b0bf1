@file:JvmName("KeySystemKt")

package com.comcast.helio.drm

import com.google.android.exoplayer2.C
import java.util.UUID

/**
 * Returns if the DRM key decoding is validated to run in hardware.
 *
 * @param wrapper indicates the wrapper entity which passes through this information.
 * @return true if the DRM key decoding is running in hardware,
 * false otherwise, e.g. during software DRM key decoding.
 */
fun KeySystem.isHardwareBackedDrmKeyDecoding(wrapper: DrmWrapper): Boolean {
    // If the property matches neither level, this check and the software check both return false.
    val securityLevel = wrapper.getPropertyString("securityLevel")
    // This when is exhaustive over the enum, so a new key system must be added here.
    return when (this) {
        KeySystem.Widevine -> securityLevel == "L1"
        KeySystem.PlayReady -> securityLevel == "SL3000"
    }
}

/**
 * Returns if the DRM key decoding is validated to run in software.
 *
 * @param wrapper indicates the wrapper entity which passes through this information.
 * @return true if the DRM key decoding is running in software,
 * false otherwise, e.g. during hardware DRM key decoding.
 */
fun KeySystem.isSoftwareBackedDrmKeyDecoding(wrapper: DrmWrapper): Boolean {
    val securityLevel = wrapper.getPropertyString("securityLevel")
    return when (this) {
        KeySystem.Widevine -> securityLevel == "L3"
        KeySystem.PlayReady -> securityLevel == "SL2000"
    }
}

/**
 * Engages software-backed DRM key decoding.
 *
 * @param wrapper indicates the wrapper entity which accepts this information.
 */
fun KeySystem.forceSoftwareBackedDrmKeyDecoding(wrapper: DrmWrapper) {
    // Skips the write when the level is already software-backed, so repeated calls do not set the
    // property again.
    if (!isSoftwareBackedDrmKeyDecoding(wrapper)) {
        wrapper.setPropertyString(
            "securityLevel",
            when (this) {
                KeySystem.Widevine -> "L3"
                KeySystem.PlayReady -> "SL2000"
            }
        )
    }
}

/**
 * Returns the related UUID for specified KeySystem
 * @return the related UUID
 */
val KeySystem.uuid: UUID get() =
    when (this) {
        // Uses the ExoPlayer C constants, which fromUuid also matches against.
        KeySystem.Widevine -> C.WIDEVINE_UUID
        KeySystem.PlayReady -> C.PLAYREADY_UUID
    }
