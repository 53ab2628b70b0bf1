package com.sky.core.player.sdk.util

import android.content.Context
import android.os.Build
import android.view.Display
import androidx.core.hardware.display.DisplayManagerCompat
import com.sky.core.player.sdk.common.SupportedColorSpace

/**
 * The display side of [HardwareCapabilities]: the colour spaces that the device's displays report
 * they can show, best first; SDR always.
 */
internal abstract class AbstractHardwareCapabilities(
    context: Context,
    private val displayManager: DisplayManagerCompat,
    systemPropertiesProvider: SystemPropertiesProvider,
    private val sdkChecker: SdkChecker,
) : HardwareCapabilities {

    override val hardwareSupportedColorSpaces: List<SupportedColorSpace>
        get() {
            // Displays report their HDR types from API 24.
            val hdrTypes = if (sdkChecker.isAboveOrEquals(Build.VERSION_CODES.N)) {
                displayManager.displays.flatMap { it.hdrCapabilities?.supportedHdrTypes?.toList().orEmpty() }
            } else {
                emptyList()
            }
            return buildList {
                if (Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION in hdrTypes) add(SupportedColorSpace.DOLBY_VISION)
                if (Display.HdrCapabilities.HDR_TYPE_HDR10 in hdrTypes) add(SupportedColorSpace.HDR_10)
                add(SupportedColorSpace.SDR)
            }
        }
}
