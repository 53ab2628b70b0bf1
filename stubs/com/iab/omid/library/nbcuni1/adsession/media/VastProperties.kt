// Stand-in for the IAB Open Measurement SDK (not served): a video ad's VAST properties as the
// player gives them when the ad loads.
package com.iab.omid.library.nbcuni1.adsession.media

class VastProperties private constructor(
    val isSkippable: Boolean,
    val skipOffset: Long?,
    val isAutoPlay: Boolean,
    val position: Position?,
) {
    companion object {
        @JvmStatic fun createVastPropertiesForSkippableMedia(skipOffset: Long, isAutoPlay: Boolean, position: Position?) =
            VastProperties(true, skipOffset, isAutoPlay, position)

        @JvmStatic fun createVastPropertiesForNonSkippableMedia(isAutoPlay: Boolean, position: Position?) =
            VastProperties(false, null, isAutoPlay, position)
    }
}
