/*
 * Declares the capability queries a player answers: 60 fps, 4K, Dolby Atmos, E-AC-3, HDR,
 * supported colour spaces, maximum video format and video codec, alongside the underlying hardware
 * capabilities.
 */
package com.sky.core.player.sdk.util

import com.sky.core.player.sdk.common.MaxVideoFormat
import com.sky.core.player.sdk.common.SupportedColorSpace
import com.sky.core.player.sdk.common.VideoCodecType

internal interface Capabilities {
    val hardware: HardwareCapabilities

    fun is60fpsAllowed(): Boolean
    fun is4kCapableAndAllowed(): Boolean
    fun isDolbyAtmosCapableAndAllowed(): Boolean

    fun isEac3CapableAndAllowed(): Boolean

    fun getSupportedColorSpaces(): List<SupportedColorSpace>

    fun isHdrCapableAndAllowed(): Boolean

    fun getMaxVideoFormat(): MaxVideoFormat

    fun getVideoCodec(): VideoCodecType
}
