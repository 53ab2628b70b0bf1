package com.sky.core.player.sdk.exception

/** A playback error raised on purpose, to test how the app handles player errors. */
class TestPlaybackException(message: String = "Test playback error") : Exception(message)
