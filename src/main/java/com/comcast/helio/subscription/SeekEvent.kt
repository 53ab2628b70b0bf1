/*
 * Marks a seek's STARTED or PROCESSED stage, with optional event time.
 */
package com.comcast.helio.subscription

data class SeekEvent(
    val state: State,
    val eventTime: HelioEventTime?
) : Event() {
    enum class State {
        STARTED,
        PROCESSED
    }
}
