package com.comcast.helio.subscription

/** The live pre-roll ad break finished and the live stream is playing. */
data class LivePrerollCompleteEvent(val adBreakId: String?) : Event()
