package com.sky.core.player.sdk.util

import android.content.Context
import android.view.Display
import androidx.core.hardware.display.DisplayManagerCompat
import com.google.android.exoplayer2.util.Util

/**
 * [Display4kChecker] that checks whether the current mode of the default display is at least 3840x2160.
 */
internal class Display4kCheckerImpl(
    private val context: Context,
    private val displayManager: DisplayManagerCompat
) : Display4kChecker {

    override fun isDisplay4kCapable(): Boolean {
        val currentDisplay = displayManager.getDisplay(Display.DEFAULT_DISPLAY)

        val displayResolution = currentDisplay?.let { Util.getCurrentDisplayModeSize(context, it) }

        // Both axes must meet 3840x2160, so portrait 2160x3840 fails; a missing default display
        // gives false.
        return displayResolution != null && displayResolution.y >= 2160 && displayResolution.x >= 3840
    }
}
