/*
 * Holds the session facts an ad configuration request needs; the four getters return the same
 * constructor values under other names without changing them, so either name can be used.
 */
package com.sky.core.player.addon.common.videoAdsConfiguration

import com.sky.core.player.addon.common.playout.CommonPlaybackType

/** What the ad configuration request needs to know of the session. */
data class SessionData(
    val adCompatibilityEncodingProfile: String?,
    val contentId: String?,
    val cdnProvider: String,
    val displayDimensions: Pair<Int, Int>,
    val commonPlaybackType: CommonPlaybackType,
) {
    val playbackType: CommonPlaybackType get() = commonPlaybackType
    val adServerContentId: String? get() = contentId
    val cdnName: String get() = cdnProvider
    val playerDimensions: Pair<Int, Int> get() = displayDimensions
}
