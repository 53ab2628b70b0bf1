package com.comcast.helio.subscription

/** The in-band signals (event streams, SCTE-35) of a manifest were extracted. */
data class SignalsExtractionCompletedEvent(val signalCount: Int) : Event()
