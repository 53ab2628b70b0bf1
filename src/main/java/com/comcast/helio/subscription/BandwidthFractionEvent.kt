package com.comcast.helio.subscription

/** The fraction of the measured bandwidth the track selection may use changed. */
data class BandwidthFractionEvent(val bandwidthFraction: Float) : Event()
