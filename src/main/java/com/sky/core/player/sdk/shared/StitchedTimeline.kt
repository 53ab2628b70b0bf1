package com.sky.core.player.sdk.shared

/**
 * A position on the stitched (content plus inserted ads) timeline, converted to main content: the
 * main content position and, when the position lies inside an ad, that ad. Instances are pooled
 * and refilled by StitchedUtils.
 */
class StitchedTimeline {
    var mainContentPlaybackTimeMS: Long = 0L
    var adStatus: StitchedAdvert? = null
}
