package com.sky.core.player.sdk.prefetch

/** The ad configuration request of a prefetch failed. */
class PrefetchVamRequestException(message: String?, val statusCode: Int?) :
    Exception("VAM request failed ($statusCode): $message")

/** The server-side ad session of a prefetch was released before playback took it. */
class PrefetchSsaiException : Exception("SSAI session released during prefetch")
