/*
 * Decides which video format, codec and audio features the player may use by combining two
 * sources: the hardware capabilities object and the override checker, which is queried with the
 * build property provider. Each "CapableAndAllowed" answer needs both the hardware flag and the
 * checker's permission. 4K and HDR also need H.265 hardware support and a device judged secure
 * enough by the companion object, meaning DRM level "L1" plus an accepted HDCP level. The codec
 * choice depends on hardware alone.
 */
package com.sky.core.player.sdk.util

import com.sky.core.player.sdk.common.DeviceCapabilityOverrideChecker
import com.sky.core.player.sdk.common.DeviceCapabilityType
import com.sky.core.player.sdk.common.MaxVideoFormat
import com.sky.core.player.sdk.common.VideoCodecType

internal class PlayerCapabilities(
    private val buildPropProvider: BuildPropProvider,
    private val deviceCapabilityChecker: DeviceCapabilityOverrideChecker,
    override val hardware: HardwareCapabilities
) : AbstractPlayerCapabilities(buildPropProvider, deviceCapabilityChecker, hardware) {

    override fun getMaxVideoFormat() = if (is4kCapableAndAllowed()) MaxVideoFormat.UHD_FORMAT else MaxVideoFormat.HD_FORMAT

    override fun getVideoCodec() = if (hardware.isHardwareH265Capable) VideoCodecType.VIDEO_H265 else VideoCodecType.VIDEO_H264

    override fun is4kCapableAndAllowed(): Boolean = is4kAllowed() && with(hardware) { isHardware4kCapable && isHardwareH265Capable && isDeviceSecureEnough(this@PlayerCapabilities) }

    override fun is60fpsAllowed(): Boolean {
        // The lazy delegate is local, so it is rebuilt on every call and the checker is queried
        // anew each time.
        val isAllowed by lazy { deviceCapabilityChecker.hasCapability(DeviceCapabilityType.VIDEO_60FPS, buildPropProvider) }
        return isAllowed
    }

    override fun isEac3CapableAndAllowed() = hardware.isHardwareEac3Capable && isEac3DecoderAllowed()

    override fun isDolbyAtmosCapableAndAllowed() = hardware.isHardwareDolbyAtmosCapable() && isEac3DecoderAllowed()

    override fun isHdrCapableAndAllowed() = isHdrAllowed() && with(hardware) { isHardwareHdrCapable && isHardwareH265Capable && isDeviceSecureEnough(this@PlayerCapabilities) }

    private fun is4kAllowed() = deviceCapabilityChecker.hasCapability(DeviceCapabilityType.UHD, buildPropProvider)
    private fun isEac3DecoderAllowed() = deviceCapabilityChecker.hasCapability(DeviceCapabilityType.EAC3, buildPropProvider)
    /**
     * HDR permission is read from the UHD capability type, the same one that gates 4K.
     */
    private fun isHdrAllowed() = deviceCapabilityChecker.hasCapability(DeviceCapabilityType.UHD, buildPropProvider)

    companion object {
        // Only no digital output, HDCP 2.2 and HDCP 2.3 count as secure. Unknown, none and every
        // older version are rejected. The when lists every enum value, so a new level will not
        // compile until it is mapped here.
        private fun isSecure(level: CvHdcpLevel) = when (level) {
            CvHdcpLevel.HDCP_NO_DIGITAL_OUTPUT -> true
            CvHdcpLevel.HDCP_V2_2 -> true
            CvHdcpLevel.HDCP_V2_3 -> true
            CvHdcpLevel.HDCP_LEVEL_UNKNOWN -> false
            CvHdcpLevel.HDCP_NONE -> false
            CvHdcpLevel.HDCP_V1 -> false
            CvHdcpLevel.HDCP_V2 -> false
            CvHdcpLevel.HDCP_V2_1 -> false
        }

        // For example, DRM level "L1" with HDCP_V2_2 gives true. "L1" with HDCP_V2_1 gives false,
        // and so does "L3" with HDCP_V2_3.
        internal fun isDeviceSecureEnough(capabilities: Capabilities): Boolean = with(capabilities.hardware) {
            hardwareDrmSecurityLevel == "L1" && isSecure(hardwareHDCPLevel)
        }
    }
}
