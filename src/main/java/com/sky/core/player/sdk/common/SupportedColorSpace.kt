package com.sky.core.player.sdk.common

/** The video color spaces supported by this implementation. */
enum class SupportedColorSpace(val priority: Int, private val value: String) {
    /** video is Dolby Vision (DV). */
    DOLBY_VISION(1, "DOLBYVISION"),
    /** video is HDR10. */
    HDR_10(2, "HDR10"),
    /** video is Standard Dynamic Range (SDR). */
    SDR(3, "SDR");

    /** Returns true if the underlying video stream is high dynamic range. */
    val isHighDynamicRange: Boolean by lazy {
        // Exhaustive with no else, so a new constant fails to compile until it is classified here.
        when (this) {
            DOLBY_VISION, HDR_10 -> true
            SDR -> false
        }
    }
}
