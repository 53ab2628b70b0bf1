package com.comcast.helio.ads

/** An item of alternate content; the engine inserts the [AdBreak]s among them. */
typealias AltContentItem = Any

/** Supplies, when asked, the alternate content (ad breaks) to play with the main content. */
interface AsyncAltContentProvider {
    suspend fun getAltContent(): List<AltContentItem>

    fun getSupportedType(): AlternateContentStrategy
}
