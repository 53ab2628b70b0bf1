/*
 * A callable that formats a frame rate to three decimals and writes it to the video panel, so
 * 29.97 becomes "29.970".
 */
package com.sky.core.player.sdk.debug.view

internal class VideoInfoViewOnVideoFrameRateChanged1(
    private val outer: VideoInfoView,
    private val rate: Float,
) : () -> Unit {

    override fun invoke() {
        updateRateText()
    }

    private fun updateRateText() {
        val rateFormatted = String.format("%.3f", rate)
        outer.updateFrameRate(rateFormatted)
    }
}
