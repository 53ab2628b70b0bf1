package com.sky.core.player.sdk.addon.ttml

/** Reads the timed events carried in TTML timed text metadata. */
interface TTMLParser {
    fun isValid(timedTextMetaData: String): Boolean

    fun parse(timedTextMetaData: String): List<TTMLEvent>

    /** A TTML time ("hh:mm:ss.mmm" or milliseconds) in milliseconds; 0 when it cannot be read. */
    fun parseTime(text: String?): Long
}
