package com.sky.core.player.sdk.exception

/** Playback stayed buffering for longer than the session allows. */
class BufferingTimeoutException(message: String) : Exception(message)
