/*
 * Models a video quality cap as either an optional bitrate limit or no cap, each carrying its
 * CapReason.
 */
package com.sky.core.player.addon.common

sealed class VideoQualityCap(
    open val reason: CapReason,
) {
    data class CombinedVideoAndAudioCap(
        val bitrate: Int?,
        override val reason: CapReason,
    ) : VideoQualityCap(reason)

    class NoCap(
        override val reason: CapReason,
    ) : VideoQualityCap(reason)
}
