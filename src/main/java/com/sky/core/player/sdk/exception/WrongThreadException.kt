package com.sky.core.player.sdk.exception

/** The SDK was called from a thread it must not be called from. */
class WrongThreadException(message: String) : IllegalStateException(message)
