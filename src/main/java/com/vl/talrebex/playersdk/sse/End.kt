package com.vl.talrebex.playersdk.sse

import androidx.annotation.Keep

/**
 * When the game ends, in epoch seconds.
 */
@Keep
data class End(
    val endDateTime: Long? = null
)
