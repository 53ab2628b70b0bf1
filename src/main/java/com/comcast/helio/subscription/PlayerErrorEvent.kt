/*
 * Carries a HelioPlaybackException to subscribers; eventTime stays private.
 */
package com.comcast.helio.subscription

data class PlayerErrorEvent(
    private val eventTime: HelioEventTime?,
    val error: HelioPlaybackException
) : Event()
