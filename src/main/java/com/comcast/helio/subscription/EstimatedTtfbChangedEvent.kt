package com.comcast.helio.subscription

/** A new estimate of the time to the first byte of a request. */
data class EstimatedTtfbChangedEvent(val ttfbMs: Long) : Event()
