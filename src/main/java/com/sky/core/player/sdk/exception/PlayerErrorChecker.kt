package com.sky.core.player.sdk.exception

/** Decides which player errors the session retries. */
interface PlayerErrorChecker {
    fun shouldRetryOn4kSdrAssetError(error: PlayerError): Boolean

    fun shouldRetryOnMediaDecoderError(error: PlayerError): Boolean
}
