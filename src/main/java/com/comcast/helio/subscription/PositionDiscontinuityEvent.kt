/*
 * Reports a position jump, with its reason as a raw Int.
 */
package com.comcast.helio.subscription

data class PositionDiscontinuityEvent(
    private val eventTime: HelioEventTime?,
    val reason: Int
) : Event()
