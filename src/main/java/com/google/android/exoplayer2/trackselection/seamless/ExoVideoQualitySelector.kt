package com.google.android.exoplayer2.trackselection.seamless

/**
 * Caps the video quality the adaptive track selection may choose; each value is read at every
 * selection, so a change applies from the next one. Null means no cap.
 */
interface ExoVideoQualitySelector {
    fun getMaximumVideoBitrate(): Int?

    fun getMaximumVideoResolution(): ExoResolution?
}
