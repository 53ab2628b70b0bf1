package com.comcast.helio.subscription

/** An error of the player, with the exception that caused it. */
open class HelioPlaybackException(val exception: Exception) : Exception(exception.message, exception) {
    override fun toString(): String = "${javaClass.simpleName}(exception=$exception)"
}
