/*
 * Signals a failed ad insertion step, tagged with a Type category; toString prints the class name,
 * type and message.
 */
package com.sky.core.player.addon.common.error

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData

class AdInsertionException(
    private val type: Type,
    override val message: String?,
    advert: AdData? = null,
    adBreak: AdBreakData? = null,
    override val cause: Throwable? = null
) : Exception(message, cause) {

    /**
     * Gives text such as "AdInsertionException: NetworkError: timeout" and leaves out the cause.
     */
    override fun toString(): String {
        return "${AdInsertionException::class.simpleName}: $type: $message"
    }

    enum class Type {
        IntialisationError,
        NetworkError,
        FailedToParseAdvert,
        NoAdvertsReturned,
        IncorrectMediaFormat
    }
}
