/*
 * Shows screen resolution, surface size and DRM/HDCP status in four fixed slots. initialize fills
 * every slot once the base view has allocated the array. refresh recomputes only the screen line,
 * which happens after a state restore. Surface and DRM updates rewrite their slots and redraw at
 * once.
 */
package com.sky.core.player.sdk.debug.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import com.sky.core.player.sdk.util.getDefaultDisplay

/**
 * Displays device info.
 */
class DeviceInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0, defStyleRes: Int = 0
) : InfoView(context, attrs, defStyle, defStyleRes) {
    override fun title(): String = "DEVICE"

    override fun entries(): Int = MAX_ENTRIES

    override fun initialize() {
        computeScreenResolution()
        updateSurfaceSize("-")
        onNoDrmInfoAvailable(isDrmSecure = false)
    }

    override fun refresh() {
        computeScreenResolution()
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        updateSurfaceSize("${width}x$height")
    }

    fun onNoDrmInfoAvailable(isDrmSecure: Boolean) {
        // Both slots are always rewritten together: true yields the "Unknown" texts, and false
        // yields "No DRM" and "No HDCP".
        if (isDrmSecure) {
            entries[DRM_INDEX] = "DRM Unknown"
            entries[HDCP_INDEX] = "HDCP Unknown"
        } else {
            entries[DRM_INDEX] = "No DRM"
            entries[HDCP_INDEX] = "No HDCP"
        }
        redraw()
    }

    private fun computeScreenResolution() {
        // The cast throws ClassCastException unless the view was created with an Activity context.
        val act = context as Activity
        val metrics = DisplayMetrics()

        @Suppress("DEPRECATION")
        act.getDefaultDisplay().getRealMetrics(metrics)
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        // No redraw happens here, because initialize and the restore path both redraw right after
        // this call.
        entries[SCREEN_INDEX] = "Screen: ${width}x${height} (${metrics.densityDpi}dpi)"
    }

    private fun updateSurfaceSize(size: String) {
        entries[SURFACE_INDEX] = "Surface: $size"
        redraw()
    }

    private companion object {
        const val MAX_ENTRIES = 4

        const val SCREEN_INDEX = 0

        const val SURFACE_INDEX = 1

        const val DRM_INDEX = 2

        const val HDCP_INDEX = 3
    }
}
