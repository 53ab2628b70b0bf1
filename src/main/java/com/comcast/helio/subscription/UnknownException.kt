package com.comcast.helio.subscription

/** A player error that did not come from the player itself. */
class UnknownException(exception: Exception) : HelioPlaybackException(exception = exception)
