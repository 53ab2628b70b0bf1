package com.sky.core.player.sdk.util

import com.sky.core.player.sdk.common.SupportedColorSpace
import com.sky.core.player.sdk.data.DrmType

/**
 * Raw device support; AbstractPlayerCapabilities filters hardwareSupportedColorSpaces further when
 * UHD is not allowed.
 */
interface HardwareCapabilities {
    /**
     * Whether this device has high-end hardware
     */
    val isHardwareHighEnd: Boolean

    /**
     * Whether this device has the capability of playing back a 4K/UHD content
     */
    val isHardware4kCapable: Boolean
    /**
    Whether this device has Dolby Atmos capable hardware.
     */
    fun isHardwareDolbyAtmosCapable(): Boolean

    /**
     * Whether this device has `audio/eac3` capable hardware
     */
    val isHardwareEac3Capable: Boolean

    /**
     * Whether an H.265 decoder is present; no allowance check applies here.
     */
    val isHardwareH265Capable : Boolean
    /**
     * The colour spaces
     */
    val hardwareSupportedColorSpaces: List<SupportedColorSpace>

    /**
     * The HDR capabilities of the device.
     */
    val isHardwareHdrCapable: Boolean

    /**
     * The level of HDCP that is supported by the device
     */
    val hardwareHDCPLevel: CvHdcpLevel

    /**
     * Whether a specific [DrmType] has been revoked.
     */
    fun isHardwareDrmRevoked(drmType: DrmType): Boolean

    /**
     * The Drm Security level
     */
    val hardwareDrmSecurityLevel: String
}
