package com.comcast.helio.subscription

/** A new bandwidth estimate, from bytes loaded over elapsedMs. */
data class EstimatedBandwidthChangedEvent(val bytes: Long, val elapsedMs: Long, val bandwidthBps: Long) : Event()
