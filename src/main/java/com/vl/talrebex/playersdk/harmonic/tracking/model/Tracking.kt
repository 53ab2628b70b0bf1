package com.vl.talrebex.playersdk.harmonic.tracking.model

/**
 * Harmonic ad tracking; Event is the tracking event an EventLog records.
 */
class Tracking {
    enum class Event {
        IMPRESSION, START, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETE
    }
}
