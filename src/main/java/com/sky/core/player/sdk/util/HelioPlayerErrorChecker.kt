package com.sky.core.player.sdk.util

import com.google.android.exoplayer2.video.MediaCodecVideoDecoderException
import com.sky.core.player.sdk.exception.PlayerError
import com.sky.core.player.sdk.exception.PlayerErrorChecker

private val UHD_ERROR_CODES = listOf("EMCVD|JIS", "UPE|JIS", "EMCVD|AMCO")
private val UHD_ERROR_MESSAGES = listOf(
    "Decoder failed: c2.qti.hevc.decoder.secure",
    "Decoder failed: OMX.qcom.video.decoder.hevc.secure"
)

/**
 * Helper class to check for specific [PlayerError]s
 */
class HelioPlayerErrorChecker : PlayerErrorChecker {
    /**
     * Checks whether a player should retry playback after error that might be resolved by opening an SDR asset
     * @param error PlayerError
     */
    override fun shouldRetryOn4kSdrAssetError(error: PlayerError): Boolean {
        val causeError = error.cause
        // All three must hold: the code contains one of the listed fragments (a substring match),
        // the cause is a MediaCodecVideoDecoderException, and its message equals one of the listed
        // texts exactly.
        return UHD_ERROR_CODES.any { error.code.contains(it) } && causeError is MediaCodecVideoDecoderException && UHD_ERROR_MESSAGES.any { it == causeError.message }
    }

    /**
     * @return whether a [PlayerError] corresponds to a media decoding error.
     */
    override fun shouldRetryOnMediaDecoderError(error: PlayerError): Boolean {
        // Exact match only; a code that merely contains "EMCD" returns false.
        return error.code == "EMCD"
    }
}
